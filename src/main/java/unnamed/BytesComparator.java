package unnamed;

import java.util.Comparator;

final class BytesComparator implements Comparator {

    /**
     * Compares byte by byte as unsigned values, so 0xFF sorts after 0x7F. When one sequence is a
     * prefix of the other, the shorter sorts first.
     */
    @Override
    public final int compare(Object obj, Object obj2) {
        ByteSequence comparable = (ByteSequence) obj;
        ByteSequence comparable2 = (ByteSequence) obj2;
        ByteCursor it = new ByteCursor(comparable);
        ByteCursor it2 = new ByteCursor(comparable2);
        while (it.hasNext() && it2.hasNext()) {
            int compare = IntComparison.compare(it.nextByte() & 255, it2.nextByte() & 255);
            if (compare != 0) {
                return compare;
            }
        }
        return IntComparison.compare(comparable.size(), comparable2.size());
    }
}
