package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Makes one object of the current row of a result.
 */
public interface RowMapper<T> {

    T map(ResultSet result) throws SQLException;
}
