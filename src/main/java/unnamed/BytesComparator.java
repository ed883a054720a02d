package unnamed;

import java.util.Comparator;

final class BytesComparator implements Comparator {

    /**
     * Compares byte by byte as unsigned values, so 0xFF sorts after 0x7F. When one sequence is a
     * prefix of the other, the shorter sorts first.
     */
    @Override
    public final int compare(Object obj, Object obj2) {
        ByteData comparable = (ByteData) obj;
        ByteData comparable2 = (ByteData) obj2;
        ByteIterator it = new ByteIterator(comparable);
        ByteIterator it2 = new ByteIterator(comparable2);
        while (it.hasNext() && it2.hasNext()) {
            int compare = Integer.compare(it.nextByte() & 255, it2.nextByte() & 255);
            if (compare != 0) {
                return compare;
            }
        }
        return Integer.compare(comparable.size(), comparable2.size());
    }
}
