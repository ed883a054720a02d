package unnamed;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class IndexStatement<T> extends BaseQuery<T, Integer> {

    private IndexStatement(EntityTable<T> dao, DatabaseType connectionSource, String statement) {
        super(dao, connectionSource, statement);
    }

    /**
     * Returns the number of rows the statement affected.
     */
    @Override
    protected Integer runQuery(PreparedStatement stmt, Object[] parameters) throws SQLException {
        int updateRows = stmt.executeUpdate();
        BaseQuery.logger.debug("Affected {} rows.", updateRows);
        return updateRows;
    }

    /**
     * Fills the {index_field} and {index_name} placeholders. For field "title", "ON
     * t({index_field})" becomes "ON t(title)", and {index_name} takes whatever
     * dao.getIndexName("title") returns.
     */
    public static <E> IndexStatement<E> createIndex(EntityTable<E> dao, DatabaseType connectionSource, String statement, String fieldName) {
        String indexName = dao.getIndexName(fieldName);
        String preparedStmt = statement.replace("{index_field}", fieldName).replace("{index_name}", indexName);
        return new IndexStatement<E>(dao, connectionSource, preparedStmt);
    }
}
