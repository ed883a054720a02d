/*
 * Field-less lite message whose dynamicMethod answers the runtime's requests for its schema, a new
 * instance, a builder or the shared default instance.
 */
package unnamed;

/**
 * The message that MessageDataBuilder builds; it has no fields of its own.
 */
public final class MessageData extends LiteMessage<MessageData, MessageDataBuilder> implements LiteMessageView {
    static final MessageData DEFAULT_INSTANCE = new MessageData();

    static {
        registerDefaultInstance(MessageData.class, DEFAULT_INSTANCE);
    }

    private MessageData() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg, Object arg2) {
        // The cases are shifted by one: method 3 gives the empty message info, 4 a new message, 5
        // a builder, 6 the default instance, and any other gives null.
        switch (method - 1) {
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new MessageData();
            case 4:
                return new MessageDataBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
