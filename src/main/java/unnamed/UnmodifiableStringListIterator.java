/*
 * Passes every read and cursor move to a list iterator over the list that the given
 * UnmodifiableStringList wraps, starting at the given index. remove, set and add throw
 * UnsupportedOperationException, so the list cannot be changed through this iterator.
 */
package unnamed;

import java.util.ListIterator;

/**
 * The list iterator of an UnmodifiableStringList: it reads the wrapped list and refuses changes.
 */
final class UnmodifiableStringListIterator implements ListIterator<String> {
    private final ListIterator<String> iterator;

    UnmodifiableStringListIterator(UnmodifiableStringList list, int index) {
        // The wrapped list's listIterator throws IndexOutOfBoundsException for an index below 0 or
        // above the list's size.
        iterator = UnmodifiableStringList.delegateOf(list).listIterator(index);
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public String next() {
        return iterator.next();
    }

    @Override
    public boolean hasPrevious() {
        return iterator.hasPrevious();
    }

    @Override
    public String previous() {
        return iterator.previous();
    }

    @Override
    public int nextIndex() {
        return iterator.nextIndex();
    }

    @Override
    public int previousIndex() {
        return iterator.previousIndex();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(String value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(String value) {
        throw new UnsupportedOperationException();
    }
}
