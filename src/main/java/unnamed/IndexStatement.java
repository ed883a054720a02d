/*
 * A BaseQuery that runs an update statement built from a template and returns the count of
 * affected rows. The constructor is private, so createIndex is the only way to get an instance.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class IndexStatement<T> extends BaseQuery<T, Integer> {

    private IndexStatement(EntityTable<T> entityTable, DatabaseType databaseType, String statement) {
        super(entityTable, databaseType, statement);
    }

    @Override
    protected Integer runQuery(PreparedStatement stmt, Object[] parameters) throws SQLException {
        // For statements that return nothing, such as CREATE INDEX, JDBC reports 0 here.
        int updateRows = stmt.executeUpdate();
        BaseQuery.logger.debug("Affected {} rows.", updateRows);
        return updateRows;
    }

    /**
     * Fills the {index_field} and {index_name} placeholders. For field "title", "ON
     * t({index_field})" becomes "ON t(title)", and {index_name} takes whatever
     * entityTable.getIndexName("title") returns.
     */
    public static <E> IndexStatement<E> createIndex(EntityTable<E> entityTable, DatabaseType databaseType, String statement, String fieldName) {
        String indexName = entityTable.getIndexName(fieldName);
        // Every occurrence of each placeholder is replaced; a template without them passes through
        // unchanged.
        String sql = statement.replace("{index_field}", fieldName).replace("{index_name}", indexName);
        return new IndexStatement<E>(entityTable, databaseType, sql);
    }
}
