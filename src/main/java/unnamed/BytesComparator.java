/*
 * Orders ByteData values byte by byte as unsigned numbers, and sorts a shorter value that is a
 * prefix of a longer one first.
 */
package unnamed;

import java.util.Comparator;

final class BytesComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        ByteData firstBytes = (ByteData) first;
        ByteData secondBytes = (ByteData) second;
        ByteIterator it = new ByteIterator(firstBytes);
        ByteIterator it2 = new ByteIterator(secondBytes);
        while (it.hasNext() && it2.hasNext()) {
            // Masking with 255 makes 0xFF count as 255, not -1, so it sorts after 0x01.
            int result = Integer.compare(it.nextByte() & 255, it2.nextByte() & 255);
            if (result != 0) {
                return result;
            }
        }
        return Integer.compare(firstBytes.size(), secondBytes.size());
    }
}
