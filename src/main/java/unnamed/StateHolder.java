package unnamed;

/**
 * Holds the current state (one of E) of the source S that a subclass implements; it starts in
 * the state it is built with.
 */
public abstract class StateHolder<S, E extends Enum<E>> {
    private volatile E state;

    protected StateHolder(E initialState) {
        this.state = initialState;
    }

    public E getState() {
        return state;
    }

    public void setState(E state) {
        this.state = state;
    }
}
