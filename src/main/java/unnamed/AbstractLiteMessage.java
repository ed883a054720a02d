package unnamed;

import java.util.List;

/**
 * The root of the lite messages: what they share without knowing their own type.
 */
public abstract class AbstractLiteMessage {

    /**
     * Appends each of values to list.
     */
    static <T> void addAll(Iterable<T> values, List<? super T> list) {
        for (T value : values) {
            list.add(value);
        }
    }
}
