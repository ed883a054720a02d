package unnamed;

/**
 * A count with the state of the work that it counts.
 */
public interface Countable {

    long getCount();

    State getState();

    enum State {
        NOT_RUNNING,
        RUNNING
    }
}
