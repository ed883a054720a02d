package unnamed;

/**
 * Creates a message class's schema from the message info of its registered default instance.
 */
final class DefaultSchemaCreator implements SchemaCreator {

    @Override
    @SuppressWarnings("unchecked")
    public <T> MessageCodec<T> instantiate(Class<T> messageClass) {
        return (MessageCodec<T>) LiteMessage.defaultInstanceOf(messageClass).dynamicMethod(InvokeKind.BUILD_MESSAGE_INFO);
    }
}
