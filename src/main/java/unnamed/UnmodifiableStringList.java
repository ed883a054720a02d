/*
 * Read-only view over a LazyStrings delegate. Reads such as get, size and getByteString go
 * straight to the delegate, so later changes to it show through. addAllBytes throws, as do the
 * AbstractList mutators left at their defaults. The iterators are read-only wrappers built on this
 * view. unmodifiableView returns this view itself.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * A list that wraps another {@link LazyStrings} such that it cannot be modified via the wrapper.
 */
public final class UnmodifiableStringList extends AbstractList<String>
        implements RandomAccess, LazyStrings {

    private final LazyStrings delegate;

    public UnmodifiableStringList(LazyStrings list) {
        delegate = list;
    }

    /**
     * Package-level access to the wrapped list.
     */
    static LazyStrings delegateOf(UnmodifiableStringList list) {
        return list.delegate;
    }

    @Override
    public String get(int index) {
        return delegate.get(index);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public Object getByteString(int index) {
        return delegate.getByteString(index);
    }

    @Override
    public void addAllBytes(ByteData values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<?> getUnderlyingList() {
        return delegate.getUnderlyingList();
    }

    @Override
    public LazyStrings unmodifiableView() {
        // Already read-only, so it returns itself instead of wrapping again.
        return this;
    }

    @Override
    public ListIterator<String> listIterator(final int index) {

        // The start index is handed to the iterator unchanged.
        return new UnmodifiableStringListIterator(this, index);
    }

    @Override
    public Iterator<String> iterator() {
        return new UnmodifiableStringIterator(this);
    }
}
