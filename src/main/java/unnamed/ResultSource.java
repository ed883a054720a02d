package unnamed;

/**
 * Gives a result each time it is asked, or null when it has none.
 */
public interface ResultSource<T> {

    T getNext();
}
