/*
 * Logs which entity's table is being checked, then passes a connection from the database type to
 * the subclass's validate. Any SQLException, or TableExistsException, from validate reaches the
 * caller of check unchanged.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A check of an entity's table in the database, run on the shared connection.
 */
public abstract class TableCheck<T> {

    private static final Logger logger = LoggerFactory.getLogger(TableCheck.class);

    private final DatabaseType databaseType;
    private final String entityName;

    protected TableCheck(EntityTable<T> entityTable, DatabaseType databaseType, String entityName) {
        this.databaseType = databaseType;
        this.entityName = entityName;
    }

    public void check() throws SQLException, SchemaOperation.TableExistsException {
        logger.debug("Checking the table of {}", entityName);
        // Each check asks databaseType for its connection anew.
        validate(databaseType.getConnection());
    }

    protected abstract void validate(Connection connection) throws SQLException, SchemaOperation.TableExistsException;
}
