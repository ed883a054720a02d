/*
 * Checks that a table is absent, failing with TableExistsException when the database metadata
 * lists it. When no name is given, the entity table's name is used.
 */
package unnamed;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TableAbsenceCheck<T> extends TableCheck<T> {

  private final String tableName;

  public TableAbsenceCheck(EntityTable<T> entityTable, DatabaseType databaseType, String entityName, String tableName) {
    super(entityTable, databaseType, entityName);
    this.tableName = tableName == null ? entityTable.getTableName() : tableName;
  }

  @Override
  protected void validate(final Connection connection) throws SQLException, SchemaOperation.TableExistsException {
    // The name is upper-cased and passed as a JDBC table-name pattern, so any returned row counts
    // as present; try-with-resources closes the result set.
    try (ResultSet resultSet = connection.getMetaData().getTables(null, null, tableName.toUpperCase(), null)) {
      if (resultSet.next()) {
        throw new SchemaOperation.TableExistsException();
      }
    }
  }
}
