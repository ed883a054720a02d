package unnamed;

/**
 * A listener that SessionProvider takes; no member of it is called.
 */
public interface RecordListener<T> {
}
