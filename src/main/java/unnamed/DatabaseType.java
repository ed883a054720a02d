package unnamed;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * The connection to the local H2 database, shared by the DAOs, their queries and the migrations.
 */
public class DatabaseType {

    private final Connection connection;

    public DatabaseType(String url) throws SQLException {
        // Registers the H2 driver of this class loader; DriverManager finds drivers only once, for
        // the first class loader that asks (a Robolectric sandbox has its own).
        org.h2.Driver.load();
        connection = DriverManager.getConnection(url);
    }

    public Connection getConnection() {
        return connection;
    }
}
