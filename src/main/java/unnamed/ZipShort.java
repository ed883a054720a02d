/*
 * Immutable two-byte little-endian value, the low byte first, with static helpers to read and
 * write such shorts in byte arrays.
 */
package unnamed;

import java.io.Serializable;

public final class ZipShort implements Cloneable, Serializable {

  private final int value;

  public ZipShort(int value) {
    this.value = value;
  }

  public ZipShort(byte[] bytes, int offset) {
    value = readShort(bytes, offset);
  }

  public static int readShort(byte[] array, int offset) {
    // Masks undo sign extension, e.g. bytes {0x34, 0x12} give 0x1234 (4660) and {0xFF, 0xFF} give
    // 65535, never a negative number.
    return (array[offset + 1] << 8) & 0xFF00 | array[offset] & 0xFF;
  }

  /**
   * Only the low 16 bits are written; higher bits of value are dropped.
   */
  public static void writeShort(int value, byte[] array, int offset) {
    array[offset] = (byte) (value & 0xFF);
    array[offset + 1] = (byte) ((value & 0xFF00) >> 8);
  }

  public static byte[] toBytes(int value) {
    byte[] bytes = new byte[2];
    writeShort(value, bytes, 0);
    return bytes;
  }

  public static int readShort(byte[] bytes) {
    return readShort(bytes, 0);
  }

  public byte[] toBytes() {
    return new byte[]{(byte) (value & 0xFF), (byte) ((value & 0xFF00) >> 8)};
  }

  public int getValue() {
    return value;
  }

  @Override
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException cnfe) {
      // impossible to get here...
      throw new RuntimeException(cnfe);
    }
  }

  @Override
  public boolean equals(Object o) {
    // Two instances are equal when their int values match, consistent with hashCode returning the
    // value.
    return o != null && o instanceof ZipShort && value == ((ZipShort) o).getValue();
  }

  @Override
  public int hashCode() {
    return value;
  }

  @Override
  public String toString() {
    return "ZipShort value: " + value;
  }

}
