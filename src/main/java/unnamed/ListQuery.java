/*
 * Executes the prepared statement and maps each result row, in order, to an entity with the row
 * mapper, collecting them into a new list.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ListQuery<T> extends BaseQuery<T, List<T>> {

    private final RowMapper<T> rowMapper;

    public ListQuery(EntityTable<T> dao, DatabaseType databaseType, RowMapper<T> rowMapper, String query) {
        super(dao, databaseType, query);
        this.rowMapper = rowMapper;
    }

    @Override
    protected List<T> runQuery(PreparedStatement statement, Object... args) throws SQLException {
        // An empty result yields an empty list, never null.
        List<T> entities = new ArrayList<T>();
        ResultSet result = statement.executeQuery();
        while(result.next()) {
            entities.add(rowMapper.map(result));
        }
        result.close();
        return entities;
    }
}
