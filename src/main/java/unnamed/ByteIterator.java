/*
 * Forward-only iterator that yields source.byteAt(0) through byteAt(size - 1), one byte per call.
 */
package unnamed;

import java.util.NoSuchElementException;

final class ByteIterator extends BaseByteIterator {
    private int index;
    private final int size;
    final ByteData source;

    ByteIterator(ByteData input) {
        this.index = 0;
        this.source = input;
        // Size is captured once, so later size changes in the source are not seen.
        this.size = this.source.size();
    }

    @Override
    public final boolean hasNext() {
        return index < size;
    }

    @Override
    public final byte nextByte() {
        int i = this.index;
        // At the end it throws before index moves, so index never passes size.
        if (i >= size) throw new NoSuchElementException();
        this.index = i + 1;
        return this.source.byteAt(i);
    }
}
