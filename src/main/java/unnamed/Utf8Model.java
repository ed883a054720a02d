/*
 * Supplies UTF-8 tables to BaseDecoder: a class table, a state table and a character length table.
 * The first two are stored as ints, each packed with eight values through PackedIntArray. Together
 * with the class count and the charset name, the constructor hands all three tables to the
 * superclass.
 */
package unnamed;

public class Utf8Model extends BaseDecoder {
	
	/**
	 * Holds 32 packed ints of eight values each, 256 class values in all, every one between 0 and
	 * 15.
	 */
	private static int[] classTable = new int[]{
			PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 0, 0),
			PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 0, 1, 1, 1, 1),
			PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
			PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
			PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
			PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
			PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
			PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
			PackedIntArray.packNibbles(2, 2, 2, 2, 3, 3, 3, 3), PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4),
			PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4), PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4),
			PackedIntArray.packNibbles(5, 5, 5, 5, 5, 5, 5, 5), PackedIntArray.packNibbles(5, 5, 5, 5, 5, 5, 5, 5),
			PackedIntArray.packNibbles(5, 5, 5, 5, 5, 5, 5, 5), PackedIntArray.packNibbles(5, 5, 5, 5, 5, 5, 5, 5),
			PackedIntArray.packNibbles(0, 0, 6, 6, 6, 6, 6, 6), PackedIntArray.packNibbles(6, 6, 6, 6, 6, 6, 6, 6),
			PackedIntArray.packNibbles(6, 6, 6, 6, 6, 6, 6, 6), PackedIntArray.packNibbles(6, 6, 6, 6, 6, 6, 6, 6),
			PackedIntArray.packNibbles(7, 8, 8, 8, 8, 8, 8, 8), PackedIntArray.packNibbles(8, 8, 8, 8, 8, 9, 8, 8),
			PackedIntArray.packNibbles(10, 11, 11, 11, 11, 11, 11, 11), PackedIntArray.packNibbles(12, 13, 13, 13, 14, 15, 0, 0)};
	/**
	 * Holds 26 packed ints, 208 values in all, which split into 13 rows of 16 by the class count
	 * passed to the superclass.
	 */
	private static int[] stateTable = new int[]{
			PackedIntArray.packNibbles(1, 0, 1, 1, 1, 1, 12, 10), PackedIntArray.packNibbles(9, 11, 8, 7, 6, 5, 4, 3),
			PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
			PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
			PackedIntArray.packNibbles(1, 1, 5, 5, 5, 5, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
			PackedIntArray.packNibbles(1, 1, 1, 5, 5, 5, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
			PackedIntArray.packNibbles(1, 1, 7, 7, 7, 7, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
			PackedIntArray.packNibbles(1, 1, 1, 1, 7, 7, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
			PackedIntArray.packNibbles(1, 1, 9, 9, 9, 9, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
			PackedIntArray.packNibbles(1, 1, 1, 1, 9, 9, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
			PackedIntArray.packNibbles(1, 1, 12, 12, 12, 12, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
			PackedIntArray.packNibbles(1, 1, 1, 1, 1, 12, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
			PackedIntArray.packNibbles(1, 1, 12, 12, 12, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
			PackedIntArray.packNibbles(1, 1, 0, 0, 0, 0, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1)};
	/**
	 * 16 entries, one for each value classTable can produce.
	 */
	private static int[] charLenTable = new int[]{0, 1, 0, 0, 0, 0, 2, 3, 3, 3, 4, 4, 5, 5, 6, 6};
	
	public Utf8Model() {
		// The 16 matches the value range of classTable and the length of charLenTable.
		// Changing it means resizing both charLenTable and the rows of stateTable. Both tables use
		// the same packing arguments, so entries stay four bits wide.
		super(new PackedIntArray(3, 7, 2, 15, classTable), 16, new PackedIntArray(3, 7, 2, 15, stateTable), charLenTable, CharsetConstants.UTF_8);
	}
}
