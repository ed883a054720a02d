package unnamed;

/**
 * Marks the messages and their builders.
 */
public interface LiteMessageView {
}
