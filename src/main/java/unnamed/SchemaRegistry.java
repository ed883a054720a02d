package unnamed;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Registry that creates the schema of each message class once and caches it.
 */
final class SchemaRegistry {

    private final SchemaCreator schemaFactory;

    /*
     * Schema cache. We rely on the thread-safe nature of ConcurrentMap and avoid using explicit
     * synchronization.
     */
    private final ConcurrentMap<Class<?>, MessageCodec<?>> schemaCache = new ConcurrentHashMap<>();

    private SchemaRegistry() {
        try {
            this.schemaFactory = new DefaultSchemaCreator();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Get singleton instance for schema registry.
     */
    public static SchemaRegistry getInstance() {
        return instance;
    }

    private static final SchemaRegistry instance = new SchemaRegistry();

    /**
     * Get schema for given message class.
     */
    @SuppressWarnings("unchecked")
    public <T> MessageCodec<T> getSchema(Class<T> messageClass) {
        Objects.requireNonNull(messageClass, "messageType");
        // Fast path
        MessageCodec<T> schema = (MessageCodec<T>) schemaCache.get(messageClass);
        if (schema != null) {
            return schema;
        }
        // Schema hasn't been created, generate it.
        schema = schemaFactory.instantiate(messageClass);

        // Store schema in cache. Schema should never be null.
        MessageCodec<T> previous = (MessageCodec<T>) putSchemaIfAbsent(messageClass, schema);
        if (previous != null) {
            return previous;
        }
        return schema;
    }

    /** Attempts to associate the specified schema with the specified class if it's not associated. */
    @SuppressWarnings("unchecked")
    private <T> MessageCodec<T> putSchemaIfAbsent(
            Class<T> messageClass, MessageCodec<T> schema) {
        Objects.requireNonNull(messageClass, "messageType");
        Objects.requireNonNull(schema, "schema");
        return (MessageCodec<T>) schemaCache.putIfAbsent(messageClass, schema);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
