package unnamed;

import java.io.IOException;
import java.sql.ResultSet;

/**
 * Completes an entity after it has been read from its row.
 */
public interface RowProcessor<T> {

    void updateRow(T entity, ResultSet result) throws IOException;
}
