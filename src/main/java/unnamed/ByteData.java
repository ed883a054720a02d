/*
 * Holds a copy of a byte array and gives out only its length and single bytes.
 */
package unnamed;

/**
 * An immutable string of bytes.
 */
public final class ByteData {
    private final byte[] bytes;

    public ByteData(byte[] bytes) {
        // The clone keeps later writes to the caller's array from showing here.
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    public byte byteAt(int index) {
        return bytes[index];
    }
}
