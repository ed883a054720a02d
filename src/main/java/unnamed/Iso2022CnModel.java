/*
 * Hands BaseDecoder the fixed tables of a state machine tagged CharsetConstants.ISO_2022_CN: a
 * class table, a class count of 9, a state table and a length table. The class keeps no instance
 * state of its own, since every table is static and built once when the class loads.
 */
package unnamed;

public class Iso2022CnModel extends BaseDecoder {

    /**
     * There are 32 rows of eight packed values, giving 256 entries, and rows 16 to 31 (entries 128
     * to 255) are all 2. The values run from 0 to 8, nine in all, which matches the 9 given to the
     * base constructor.
     */
    private static int [] classTable = new int [] {
            PackedIntArray.packNibbles(2,0,0,0,0,0,0,0),
            PackedIntArray.packNibbles(0,0,0,0,0,0,0,0),
            PackedIntArray.packNibbles(0,0,0,0,0,0,0,0),
            PackedIntArray.packNibbles(0,0,0,1,0,0,0,0),
            PackedIntArray.packNibbles(0,0,0,0,3,0,0,0),
            PackedIntArray.packNibbles(0,4,5,0,0,0,0,0),
            PackedIntArray.packNibbles(0,0,0,0,0,0,0,0),
            PackedIntArray.packNibbles(0,0,0,0,0,0,0,0),
            PackedIntArray.packNibbles(0,6,0,0,0,0,0,6),
            PackedIntArray.packNibbles(7,0,0,0,0,0,8,8),
            PackedIntArray.packNibbles(0,0,0,0,0,0,0,0),
            PackedIntArray.packNibbles(0,0,0,0,0,0,0,0),
            PackedIntArray.packNibbles(0,0,0,0,0,0,0,0),
            PackedIntArray.packNibbles(0,0,0,0,0,0,0,0),
            PackedIntArray.packNibbles(0,0,0,0,0,0,0,0),
            PackedIntArray.packNibbles(0,0,0,0,0,0,0,0),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
    };

    /**
     * Eight rows of eight give 64 entries, with values from 0 to 6.
     */
    private static int [] stateTable = new int [] {
            PackedIntArray.packNibbles(0,3,1,0,0,0,0,0),
            PackedIntArray.packNibbles(0,1,1,1,1,1,1,1),
            PackedIntArray.packNibbles(1,1,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,1,1,1,4,1),
            PackedIntArray.packNibbles(1,1,1,2,1,1,1,1),
            PackedIntArray.packNibbles(5,6,1,1,1,1,1,1),
            PackedIntArray.packNibbles(1,1,1,2,1,1,1,1),
            PackedIntArray.packNibbles(1,1,1,1,1,2,1,0),
    };

    /**
     * A new int[9] holds nine zeros, one per class value, and its length must stay equal to that
     * 9.
     */
    private static int [] charLenTable = new int [9];

    public Iso2022CnModel() {
        // Both tables go through the same PackedIntArray parameters as in Iso2022KrModel, so they
        // share one packing layout.
        super(new PackedIntArray(3, 7, 2, 15, classTable), 9,
                new PackedIntArray(3, 7, 2, 15, stateTable),
                charLenTable,
                CharsetConstants.ISO_2022_CN);
    }
}
