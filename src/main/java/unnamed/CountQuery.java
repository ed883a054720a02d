/*
 * Executes the statement and reads the first column of the first row as an int, giving 0 when no
 * row comes back.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A query for one number, such as a count(*).
 */
public class CountQuery<T> extends BaseQuery<T, Integer> {

    public CountQuery(EntityTable<T> entityTable, DatabaseType databaseType, String sql) {
        super(entityTable, databaseType, sql);
    }

    @Override
    protected Integer runQuery(PreparedStatement statement, Object... args) throws SQLException {
        try (ResultSet result = statement.executeQuery()) {
            // getInt also returns 0 for SQL NULL, so a null value and an empty result look the
            // same.
            return result.next() ? result.getInt(1) : 0;
        }
    }
}
