package unnamed;

/**
 * The stored log of the reader's actions.
 */
public interface ActionLogStore {

    boolean isEmpty();
}
