package unnamed;

/**
 * A messaging client's event, carried in its extension.
 */
final class MessagingClientEvent {
    private final Object extension;

    MessagingClientEvent(Object extension) {
        this.extension = extension;
    }

    Object getExtension() {
        return extension;
    }
}
