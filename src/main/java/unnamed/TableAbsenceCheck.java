package unnamed;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TableAbsenceCheck<T> extends TableCheck<T> {

  private final String tableName;

  public TableAbsenceCheck(EntityTable<T> tableConfig, DatabaseType cs, String entityName, String checkName) {
    super(tableConfig, cs, entityName);
    this.tableName = checkName == null ? tableConfig.getTableName() : checkName;
  }

  @Override
  protected void validate(final Connection connection) throws SQLException, SchemaOperation.TableExistsException {
    try (ResultSet resultSet = connection.getMetaData().getTables(null, null, tableName.toUpperCase(), null)) {
      if (resultSet.next()) {
        throw new SchemaOperation.TableExistsException();
      }
    }
  }
}
