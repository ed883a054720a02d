package unnamed;

/**
 * Settings by key: plain values, and objects kept as JSON.
 */
public interface Config {

    Integer getInteger(String key);

    <T> T getObject(String key, Class<T> clazz);

    void setValue(String key, Object value);

    Boolean getBoolean(String key);

    Long getLong(String key);

    String getString(String key);
}
