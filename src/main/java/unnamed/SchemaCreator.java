package unnamed;

/**
 * Creates the schema of a message class.
 */
interface SchemaCreator {
    <T> MessageCodec<T> instantiate(Class<T> messageClass);
}
