package unnamed;

/**
 * The schema of a message class: its default instance and its message info.
 */
final class MessageCodec<T> {
    final T defaultInstance;
    final String info;
    final Object[] objects;

    MessageCodec(T defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
