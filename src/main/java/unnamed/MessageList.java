/*
 * List wrapper for a message's repeated field: reads pass through to the backing list, and writes
 * throw once makeImmutable has been called.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

/**
 * A message's repeated field: it refuses changes once its message is built.
 */
class MessageList<E> extends AbstractList<E> implements RandomAccess {
    /**
     * Shared empty list, frozen at class load so no caller can fill it.
     */
    static final MessageList<Object> EMPTY = new MessageList<>(new ArrayList<>());

    static {
        EMPTY.makeImmutable();
    }

    private final List<E> items;
    /**
     * Starts true; makeImmutable clears it and nothing here sets it back.
     */
    private boolean modifiable = true;

    MessageList(List<E> items) {
        this.items = items;
    }

    final boolean isModifiable() {
        return modifiable;
    }

    final void makeImmutable() {
        modifiable = false;
    }

    private void ensureModifiable() {
        if (!modifiable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int index, E element) {
        ensureModifiable();
        return items.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        ensureModifiable();
        items.add(index, element);
        // modCount counts structural changes so the inherited iterators fail fast on concurrent
        // edits; set leaves it alone because the size does not change.
        modCount++;
    }

    @Override
    public E remove(int index) {
        ensureModifiable();
        modCount++;
        return items.remove(index);
    }
}
