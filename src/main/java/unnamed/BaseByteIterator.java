package unnamed;

import java.util.Iterator;

/**
 * An iterator over bytes that hands them out unboxed through nextByte().
 */
abstract class BaseByteIterator implements Iterator<Byte> {

    public abstract byte nextByte();

    @Override
    public final Byte next() {
        return nextByte();
    }
}
