/*
 * Configures BaseDecoder for Shift_JIS by passing it a packed byte class table, a class count of
 * six, a packed state table and a length for each class. The class and state tables share one
 * PackedIntArray layout, so entries from either are unpacked the same way.
 */
package unnamed;

public class ShiftJisModel extends BaseDecoder {

    /**
     * Thirty-two ints of eight four-bit entries each hold 256 entries, enough for every unsigned
     * byte value; each row packs eight consecutive entries, and every value lies between 0 and 4,
     * below the class count.
     */
    private static int[] classTable = { PackedIntArray.packNibbles(1,1,1,1,1,1,1, 1),
            PackedIntArray.packNibbles(1,1,1,1,1,1,0,0),
            PackedIntArray.packNibbles(1,1,1,1,1,1,1,1),
            PackedIntArray.packNibbles(1,1,1,0,1,1,1,1),
            PackedIntArray.packNibbles(1,1,1,1,1,1,1,1),
            PackedIntArray.packNibbles(1,1,1,1,1,1,1,1),
            PackedIntArray.packNibbles(1,1,1,1,1,1,1,1),
            PackedIntArray.packNibbles(1,1,1,1,1,1,1,1),

            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,1),

            PackedIntArray.packNibbles(3,3,3,3,3,3,3,3),
            PackedIntArray.packNibbles(3,3,3,3,3,3,3,3),
            PackedIntArray.packNibbles(3,3,3,3,3,3,3,3),
            PackedIntArray.packNibbles(3,3,3,3,3,3,3,3),

            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),
            PackedIntArray.packNibbles(2,2,2,2,2,2,2,2),

            PackedIntArray.packNibbles(3,3,3,3,3,3,3,3),
            PackedIntArray.packNibbles(3,3,3,3,3,4,4,4),
            PackedIntArray.packNibbles(4,4,4,4,4,4,4,4),
            PackedIntArray.packNibbles(4,4,4,4,4,0,0,0)
    };

    /**
     * Three packed rows give 24 next states, read with the same nibble mask as classTable.
     */
    private static int[] stateTable = { PackedIntArray.packNibbles(1,0,0,3,1,1,1,1),
            PackedIntArray.packNibbles(1,1,1,1,2,2,2,2),
            PackedIntArray.packNibbles(2,2,1,1,0,0,0,0)
    };

    /**
     * Six lengths, one per class, matching the class count of six given to the constructor.
     */
    private static int[] charLengthTable = { 0,1,1,2,0,0 };

    /**
     * Both packed arrays get identical layout arguments, so repacking one table alone would need
     * its own arguments.
     */
    public ShiftJisModel() {
        // The class table, the class count, the state table and the character lengths must stay
        // consistent with one another.
        super(new PackedIntArray(3, 7, 2, 0xf,classTable),
              6,
              new PackedIntArray(3,7,2,0xf,stateTable),
              charLengthTable,
              CharsetConstants.SHIFT_JIS);
    }
}
