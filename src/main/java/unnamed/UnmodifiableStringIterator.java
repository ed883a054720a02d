package unnamed;

import java.util.Iterator;

/**
 * The iterator of an UnmodifiableStringList: it reads the wrapped list and refuses removal.
 */
final class UnmodifiableStringIterator implements Iterator<String> {
    private final Iterator<String> iterator;

    UnmodifiableStringIterator(UnmodifiableStringList list) {
        iterator = UnmodifiableStringList.delegateOf(list).iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public String next() {
        return iterator.next();
    }
}
