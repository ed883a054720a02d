/*
 * Maps an entity class to an H2 table by reflection. The constructor collects the columns once,
 * and getCreateSql, getValue, setValue and mapRow all work from that map. setValue turns database
 * numbers and enum codes back into each field's type.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The table of an entity class: its name (@Table, else the class name in snake case), one column
 * per field that is neither static nor transient (the field name in snake case), the @Id field as
 * key (@GeneratedValue: the database numbers it), and the mapping between a row and an entity.
 * An enum field is stored as its getDbValue().
 */
public class EntityTable<T> {

    private final Class<T> type;
    private final String tableName;
    /**
     * Maps each column name to its field, in the order getDeclaredFields returned them; that order
     * is the column order of getCreateSql and getColumnNames.
     */
    private final Map<String, Field> columns = new LinkedHashMap<>();
    private final String idColumn;

    public EntityTable(Class<T> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        tableName = table != null ? table.name() : toColumnName(type.getSimpleName());
        String id = null;
        // getDeclaredFields sees only this class's own fields, not a superclass's.
        for (Field field : type.getDeclaredFields()) {
            if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            columns.put(toColumnName(field.getName()), field);
            if (field.isAnnotationPresent(Id.class)) {
                // If several fields carry @Id, the last one met wins; with none, idColumn stays
                // null.
                id = toColumnName(field.getName());
            }
        }
        idColumn = id;
    }

    /**
     * Each capital after the first character gets an underscore before it, so documentId becomes
     * document_id, BookmarkEntry becomes bookmark_entry and URL becomes u_r_l.
     */
    private static String toColumnName(String name) {
        StringBuilder column = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (Character.isUpperCase(c) && column.length() > 0) {
                column.append('_');
            }
            column.append(Character.toLowerCase(c));
        }
        return column.toString();
    }

    public String getTableName() {
        return tableName;
    }

    public String getIdColumn() {
        return idColumn;
    }

    /**
     * The field name is used as given, not turned into a column name.
     */
    public String getIndexName(String fieldName) {
        return tableName + "_" + fieldName + "_idx";
    }

    public List<String> getColumnNames() {
        return new ArrayList<>(columns.keySet());
    }

    public boolean isGeneratedId() {
        return columns.get(idColumn).isAnnotationPresent(GeneratedValue.class);
    }

    public String getCreateSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(tableName).append(" (");
        for (Map.Entry<String, Field> column : columns.entrySet()) {
            Class<?> fieldType = column.getValue().getType();
            // Only String, boolean, long and their boxed types get their own SQL types; every
            // other type, enums included, becomes INT. Example: a generated Long id and a String
            // title give CREATE TABLE t (id BIGINT AUTO_INCREMENT, title VARCHAR, PRIMARY KEY
            // (id)).
            sql.append(column.getKey()).append(' ')
                    .append(fieldType == String.class ? "VARCHAR"
                            : fieldType == boolean.class || fieldType == Boolean.class ? "BOOLEAN"
                            : fieldType == long.class || fieldType == Long.class ? "BIGINT" : "INT")
                    .append(column.getKey().equals(idColumn) && isGeneratedId() ? " AUTO_INCREMENT, " : ", ");
        }
        return sql.append("PRIMARY KEY (").append(idColumn).append("))").toString();
    }

    public Object getValue(T entity, String column) {
        try {
            Object value = columns.get(column).get(entity);
            // Enums are stored as their getDbValue result, called by reflection, so each stored
            // enum needs that public method.
            return value instanceof Enum ? value.getClass().getMethod("getDbValue").invoke(value) : value;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setValue(T entity, String column, Object value) {
        Field field = columns.get(column);
        Class<?> fieldType = field.getType();
        try {
            if (fieldType.isEnum()) {
                for (Object constant : fieldType.getEnumConstants()) {
                    // The loop does not stop at a match, so the last constant whose code equals
                    // the value is taken; with no match, the value goes to field.set unchanged.
                    if (constant.getClass().getMethod("getDbValue").invoke(constant).equals(value)) {
                        value = constant;
                    }
                }
            } else if (fieldType == long.class || fieldType == Long.class) {
                // Any Number is widened or narrowed to the field's type, so an Integer read from
                // the database can fill a long field.
                value = ((Number) value).longValue();
            } else if (fieldType == int.class || fieldType == Integer.class) {
                value = ((Number) value).intValue();
            }
            field.set(entity, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public T mapRow(ResultSet result) throws SQLException {
        try {
            // The entity needs a no-argument constructor, which may be private because it is made
            // accessible.
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (String column : columns.keySet()) {
                Object value = result.getObject(column);
                // A SQL NULL leaves the field at the value the constructor gave it.
                if (value != null) {
                    setValue(entity, column, value);
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
