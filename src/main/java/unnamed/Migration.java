package unnamed;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * One change of an older database's schema, run when the database opens: migrate runs only when
 * isMigrationNeeded says so, and gives the number of rows it changed.
 */
public abstract class Migration {

    private static final Logger logger = LoggerFactory.getLogger(Migration.class);

    private Connection connection;

    public int run(Connection connection) throws SQLException {
        this.connection = connection;
        if (!isMigrationNeeded()) {
            return 0;
        }
        int count = migrate();
        logger.info("{} changed {} rows", getClass().getSimpleName(), count);
        return count;
    }

    protected abstract int migrate() throws SQLException;

    protected abstract boolean isMigrationNeeded() throws SQLException;

    protected boolean tableExists(String table) throws SQLException {
        try (ResultSet tables = connection.getMetaData().getTables(null, null, table.toUpperCase(), null)) {
            return tables.next();
        }
    }

    protected boolean hasColumn(String table, String column) throws SQLException {
        try (ResultSet columns = connection.getMetaData().getColumns(null, null, table.toUpperCase(), column.toUpperCase())) {
            return columns.next();
        }
    }

    protected int executeFormatted(String sql, String... args) throws SQLException {
        try (Statement statement = connection.createStatement()) {
            return statement.executeUpdate(String.format(sql, (Object[]) args));
        }
    }

    /**
     * Makes a table that belongs to the given entity's storage.
     */
    protected void createTable(Class<?> entityClass, String table, String columns) throws SQLException {
        logger.debug("Creating {} for {}", table, entityClass.getSimpleName());
        executeFormatted("CREATE TABLE `%s` (%s)", table, columns);
    }
}
