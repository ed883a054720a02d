package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A query for one entity: the first row, or null when there is none.
 */
public class SingleQuery<T> extends BaseQuery<T, T> {

    private final RowMapper<T> rowMapper;

    public SingleQuery(EntityTable<T> entityTable, DatabaseType databaseType, RowMapper<T> rowMapper, String sql) {
        super(entityTable, databaseType, sql);
        this.rowMapper = rowMapper;
    }

    @Override
    protected T runQuery(PreparedStatement statement, Object... args) throws SQLException {
        try (ResultSet result = statement.executeQuery()) {
            return result.next() ? rowMapper.map(result) : null;
        }
    }
}
