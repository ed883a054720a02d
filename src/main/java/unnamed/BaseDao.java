/*
 * Gives an entity class its table and typed queries. Every factory builds its query from one
 * EntityTable, and list and single queries share one row mapper. The constructor makes a missing
 * table, calls createTable only for a new table, then calls initialize in every case that does not
 * fail. save(entity) either inserts and takes back a generated key or merges on the key column.
 * save(entity, columns) updates only the named columns.
 */
package unnamed;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage of one entity class in its table. On creation it makes the table when it is absent
 * (then createTable makes any further tables), then runs initialize. Its query factories fill the
 * placeholders {table}, {entity} (the column list), {table.entity} (the same, qualified) and {id}
 * (the key column); {in_args} is left for expandInArgs.
 */
public class BaseDao<T> implements Dao<T> {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    protected final EntityTable<T> entityTable;
    private final DatabaseType databaseType;
    private final List<RowProcessor<T>> rowProcessors = new ArrayList<>();
    /**
     * EntityTable maps the columns first, then each processor adds to the entity in the order
     * added. A processor's IOException is rethrown as SQLException, so it leaves through the
     * query's SQL failure path.
     */
    private final RowMapper<T> rowMapper = new RowMapper<T>() {
        @Override
        public T map(ResultSet result) throws SQLException {
            T entity = entityTable.mapRow(result);
            try {
                for (RowProcessor<T> processor : rowProcessors) {
                    processor.updateRow(entity, result);
                }
            } catch (IOException e) {
                throw new SQLException(e);
            }
            return entity;
        }
    };

    protected BaseDao(ServiceContext context, Class<T> entityClass) {
        entityTable = new EntityTable<>(entityClass);
        databaseType = context.getDatabaseType();
        try {
            // When the check reports the table through TableExistsException, the create statement
            // and createTable are both passed over. Any other SQLException fails construction.
            new TableAbsenceCheck<>(entityTable, databaseType, entityClass.getSimpleName(), null).check();
            updateStatement(entityTable.getCreateSql()).execute();
            createTable();
        } catch (SchemaOperation.TableExistsException e) {
            logger.debug("Table {} exists", entityTable.getTableName());
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // Placed after the try, so it runs for a new table and for an existing one alike.
        initialize();
    }

    /**
     * Makes the tables beside the entity's own, once, when the entity's table is new.
     */
    protected void createTable() {
    }

    /**
     * Runs each time the DAO is opened.
     */
    protected void initialize() {
    }

    protected DatabaseType getDatabaseType() {
        return databaseType;
    }

    /**
     * The shared row mapper reads this list each time it maps a row, so a processor added later
     * also affects queries already built.
     */
    protected void addRowProcessor(RowProcessor<T> processor) {
        rowProcessors.add(processor);
    }

    private String expand(String sql) {
        String columns = StringJoiner.join(",", entityTable.getColumnNames());
        String table = entityTable.getTableName();
        // Example: columns "id,name" and table "book" turn {table.entity} into
        // "book.id,book.name".
        return sql.replace("{table.entity}", table + "." + columns.replace(",", "," + table + "."))
                .replace("{entity}", columns).replace("{table}", table).replace("{id}", entityTable.getIdColumn());
    }

    /**
     * Example: a count of 3 gives "?,?,?"; a count of 0 replaces {in_args} with nothing.
     */
    protected static String expandInArgs(String sql, int count) {
        StringBuilder args = new StringBuilder();
        for (int i = 0; i < count; i++) {
            args.append(i == 0 ? "?" : ",?");
        }
        return sql.replace("{in_args}", args);
    }

    protected ListQuery<T> listQuery(String sql) {
        return new ListQuery<>(entityTable, databaseType, rowMapper, expand(sql));
    }

    protected SingleQuery<T> singleQuery(String sql) {
        return new SingleQuery<>(entityTable, databaseType, rowMapper, expand(sql));
    }

    protected <C> ColumnQuery<T, C> columnQuery(String sql) {
        return new ColumnQuery<>(entityTable, databaseType, expand(sql));
    }

    protected CountQuery<T> countQuery(String sql) {
        return new CountQuery<>(entityTable, databaseType, expand(sql));
    }

    protected UpdateStatement<T> updateStatement(String sql) {
        return new UpdateStatement<>(entityTable, databaseType, expand(sql));
    }

    protected UpdateStatement<T> createTableStatement(String tableName, String sql) {
        logger.debug("Creating table {}", tableName);
        return updateStatement(sql);
    }

    /**
     * Inserts or replaces the entity's row. A null generated id is filled in from the database.
     */
    public T save(T entity) {
        String id = entityTable.getIdColumn();
        // A key is generated only when the entity's id is null and the table marks its id as
        // generated; otherwise the id as given is written.
        boolean generate = entityTable.getValue(entity, id) == null && entityTable.isGeneratedId();
        List<String> columns = entityTable.getColumnNames();
        // The id column is left out of the insert so that the database assigns it.
        if (generate) {
            columns.remove(id);
        }
        // Example: table book, columns id and name, id set gives "MERGE INTO book (id,name) KEY
        // (id) VALUES (?,?)". That replaces the row with the same id or adds it. A null generated
        // id gives "INSERT INTO book (name) VALUES (?)".
        String sql = (generate ? "INSERT INTO " : "MERGE INTO ") + entityTable.getTableName()
                + " (" + StringJoiner.join(",", columns) + ")" + (generate ? "" : " KEY (" + id + ")")
                + " VALUES (" + expandInArgs("{in_args}", columns.size()) + ")";
        // Only the statement is closed here; the connection obtained from DatabaseType stays open.
        try (PreparedStatement statement = databaseType.getConnection().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < columns.size(); i++) {
                statement.setObject(i + 1, entityTable.getValue(entity, columns.get(i)));
            }
            statement.executeUpdate();
            if (generate) {
                try (ResultSet keys = statement.getGeneratedKeys()) {
                    // One row was inserted, so the first key is its id. Writing it back means the
                    // returned entity carries its new id.
                    keys.next();
                    entityTable.setValue(entity, id, keys.getObject(1));
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot save into " + entityTable.getTableName(), e);
        }
        return entity;
    }

    /**
     * Writes only the given columns of the entity's row.
     */
    public void save(T entity, String... columns) {
        // One slot per column plus a last one for the key. Example: save(e, "name", "year") binds
        // name, year and id to "UPDATE {table} SET name=?,year=? WHERE {id}=?".
        Object[] values = new Object[columns.length + 1];
        StringBuilder sql = new StringBuilder("UPDATE {table} SET ");
        for (int i = 0; i < columns.length; i++) {
            sql.append(i == 0 ? "" : ",").append(columns[i]).append("=?");
            values[i] = entityTable.getValue(entity, columns[i]);
        }
        values[columns.length] = entityTable.getValue(entity, entityTable.getIdColumn());
        updateStatement(sql.append(" WHERE {id}=?").toString()).execute(values);
    }

    public T findById(Object id) {
        return singleQuery("SELECT {entity} FROM {table} WHERE {id}=?").execute(id);
    }

    public List<T> findAll() {
        return listQuery("SELECT {entity} FROM {table}").execute();
    }

    public void deleteById(Object id) {
        updateStatement("DELETE FROM {table} WHERE {id}=?").execute(id);
    }

    public void clearAll() {
        // Removes every row but keeps the table.
        updateStatement("DELETE FROM {table}").execute();
    }
}
