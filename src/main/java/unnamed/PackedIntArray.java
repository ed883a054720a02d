/*
 * Stores small unsigned values packed several to an int and reads them back by index. The static
 * helpers build packed ints with the first argument in the lowest bits. Each field must fit its
 * width, or it spills into the neighbouring field.
 */
package unnamed;

public class PackedIntArray {
  private int indexShift;
  private int offsetMask;
  private int bitWidthShift;
  private int valueMask;
  private int[] data;

  public PackedIntArray(int indexShift, int offsetMask, int bitWidthShift, int valueMask, int[] data) {
    this.indexShift = indexShift;
    this.offsetMask = offsetMask;
    this.bitWidthShift = bitWidthShift;
    this.valueMask = valueMask;
    this.data = data.clone();
  }

  public static int packHalves(int low, int high) {
    return low | (high << 16);
  }

  public static int packBytes(int b0, int b1, int b2, int b3) {
    return packHalves(
        b0 | (b1 << 8),
        b2 | (b3 << 8));
  }

  public static int packNibbles(int n0, int n1, int n2, int n3,
      int n4, int n5, int n6, int n7) {
    return packBytes(
        n0 | (n1 << 4),
        n2 | (n3 << 4),
        n4 | (n5 << 4),
        n6 | (n7 << 4));
  }

  public int getValue(int index) {
    // For example, with indexShift 3, offsetMask 7, bitWidthShift 2 and valueMask 15, index 10
    // reads data[1], shifts it right by (10 & 7) << 2 = 8, and keeps four bits.
    return (data[index >> indexShift] >> ((index & offsetMask) << bitWidthShift)) & valueMask;
  }
}
