/*
 * Runs a prepared statement and collects column 1 of each row into a list, in row order; no rows
 * give an empty list.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A query for the values of its first column, in result order.
 */
public class ColumnQuery<T, C> extends BaseQuery<T, List<C>> {

    public ColumnQuery(EntityTable<T> entityTable, DatabaseType databaseType, String sql) {
        super(entityTable, databaseType, sql);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List<C> runQuery(PreparedStatement statement, Object... args) throws SQLException {
        List<C> values = new ArrayList<>();
        try (ResultSet result = statement.executeQuery()) {
            while (result.next()) {
                // The cast is unchecked, so a wrong C fails only where an element is later used;
                // SQL NULL is added as null.
                values.add((C) result.getObject(1));
            }
        }
        return values;
    }
}
