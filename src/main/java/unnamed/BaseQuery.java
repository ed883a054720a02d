package unnamed;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * One SQL query or statement of an entity's table: execute binds the arguments in order and hands
 * the prepared statement to runQuery, which gives the result.
 */
public abstract class BaseQuery<T, R> {

    static final Logger logger = LoggerFactory.getLogger(BaseQuery.class);

    private final EntityTable<T> entityTable;
    private final DatabaseType databaseType;
    private final String sql;

    protected BaseQuery(EntityTable<T> entityTable, DatabaseType databaseType, String sql) {
        this.entityTable = entityTable;
        this.databaseType = databaseType;
        this.sql = sql;
    }

    public String getSql() {
        return sql;
    }

    public R execute(Object... args) {
        try (PreparedStatement statement = databaseType.getConnection().prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                statement.setObject(i + 1, args[i]);
            }
            return runQuery(statement, args);
        } catch (SQLException e) {
            throw new IllegalStateException("Query on " + entityTable.getTableName() + " failed: " + sql, e);
        }
    }

    protected abstract R runQuery(PreparedStatement statement, Object... args) throws SQLException;
}
