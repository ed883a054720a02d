/*
 * Configures the base decoder for CharsetConstants.GB18030 with three lookup tables: a class for
 * each byte value, the next state for each state and class, and the character length each class
 * starts. The class and state tables are packed as eight nibble values per int. Each is wrapped in
 * a PackedIntArray built with the same four parameters, so the two differ only in their tables.
 */
package unnamed;

public class Gb18030Model extends BaseDecoder {

  /**
   * Thirty-two rows of eight give 256 values, one for each byte value, looked up in row order.
   */
  private static int[] classTable = {
    PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
    PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 0, 0),
    PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
    PackedIntArray.packNibbles(1, 1, 1, 0, 1, 1, 1, 1),
    PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
    PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
    PackedIntArray.packNibbles(3, 3, 3, 3, 3, 3, 3, 3),
    PackedIntArray.packNibbles(3, 3, 1, 1, 1, 1, 1, 1),
    PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
    PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
    PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
    PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
    PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
    PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
    PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
    PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 4),
    PackedIntArray.packNibbles(5, 6, 6, 6, 6, 6, 6, 6),
    PackedIntArray.packNibbles(6, 6, 6, 6, 6, 6, 6, 6),
    PackedIntArray.packNibbles(6, 6, 6, 6, 6, 6, 6, 6),
    PackedIntArray.packNibbles(6, 6, 6, 6, 6, 6, 6, 6),
    PackedIntArray.packNibbles(6, 6, 6, 6, 6, 6, 6, 6),
    PackedIntArray.packNibbles(6, 6, 6, 6, 6, 6, 6, 6),
    PackedIntArray.packNibbles(6, 6, 6, 6, 6, 6, 6, 6),
    PackedIntArray.packNibbles(6, 6, 6, 6, 6, 6, 6, 6),
    PackedIntArray.packNibbles(6, 6, 6, 6, 6, 6, 6, 6),
    PackedIntArray.packNibbles(6, 6, 6, 6, 6, 6, 6, 6),
    PackedIntArray.packNibbles(6, 6, 6, 6, 6, 6, 6, 6),
    PackedIntArray.packNibbles(6, 6, 6, 6, 6, 6, 6, 6),
    PackedIntArray.packNibbles(6, 6, 6, 6, 6, 6, 6, 6),
    PackedIntArray.packNibbles(6, 6, 6, 6, 6, 6, 6, 6),
    PackedIntArray.packNibbles(6, 6, 6, 6, 6, 6, 6, 6),
    PackedIntArray.packNibbles(6, 6, 6, 6, 6, 6, 6, 0)};

  /**
   * Six rows of eight values, 48 values in all.
   */
  private static int[] stateTable = {
    PackedIntArray.packNibbles(1, 0, 0, 0, 0, 0, 3, 1),
    PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 2, 2),
    PackedIntArray.packNibbles(2, 2, 2, 2, 2, 1, 1, 0),
    PackedIntArray.packNibbles(4, 1, 0, 0, 1, 1, 1, 1),
    PackedIntArray.packNibbles(1, 1, 5, 1, 1, 1, 2, 1),
    PackedIntArray.packNibbles(1, 1, 0, 0, 0, 0, 0, 0)};

  /**
   * Seven entries, one for each of the seven classes whose count is passed to the base decoder.
   */
  private static int[] charLenTable = {0x00, 0x01, 0x01, 0x01, 0x01, 0x01, 0x02};

  public Gb18030Model() {
    // The arguments go in a fixed order: class table, class count 7, state table, length table,
    // charset name.
    super(new PackedIntArray(3, 7, 2, 15, classTable), 7,
      new PackedIntArray(3, 7, 2, 15, stateTable),
      charLenTable, CharsetConstants.GB18030);
  }
}
