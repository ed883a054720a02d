package unnamed;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * An INSERT, UPDATE, DELETE or CREATE statement: gives the number of rows it changed.
 */
public class UpdateStatement<T> extends BaseQuery<T, Integer> {

    public UpdateStatement(EntityTable<T> entityTable, DatabaseType databaseType, String sql) {
        super(entityTable, databaseType, sql);
    }

    @Override
    protected Integer runQuery(PreparedStatement statement, Object... args) throws SQLException {
        return statement.executeUpdate();
    }
}
