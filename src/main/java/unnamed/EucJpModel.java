package unnamed;

/**
 * Decoder configured with nibble-packed lookup tables.
 */
public class EucJpModel extends BaseDecoder {

    /**
     * The class of each byte value. This table has 32 rows of eight values each, 256 values in
     * all. The row order is the lookup order.
     */
    private static int[] classTable =
    {
        PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4),
        PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 5, 5),
        PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4),
        PackedIntArray.packNibbles(4, 4, 4, 5, 4, 4, 4, 4),
        PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4),
        PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4),
        PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4),
        PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4),
        PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4),
        PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4),
        PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4),
        PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4),
        PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4),
        PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4),
        PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4),
        PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4),
        PackedIntArray.packNibbles(5, 5, 5, 5, 5, 5, 5, 5),
        PackedIntArray.packNibbles(5, 5, 5, 5, 5, 5, 1, 3),
        PackedIntArray.packNibbles(5, 5, 5, 5, 5, 5, 5, 5),
        PackedIntArray.packNibbles(5, 5, 5, 5, 5, 5, 5, 5),
        PackedIntArray.packNibbles(5, 2, 2, 2, 2, 2, 2, 2),
        PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
        PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
        PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
        PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
        PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
        PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
        PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
        PackedIntArray.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
        PackedIntArray.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
        PackedIntArray.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
        PackedIntArray.packNibbles(0, 0, 0, 0, 0, 0, 0, 5)
    };

    /**
     * The next state for each state and class. This table has 5 rows of eight values each, 40
     * values in all.
     */
    private static int[] stateTable =
    {
        PackedIntArray.packNibbles(3, 4, 3, 5, 0, 1, 1, 1),
        PackedIntArray.packNibbles(1, 1, 1, 1, 2, 2, 2, 2),
        PackedIntArray.packNibbles(2, 2, 0, 1, 0, 1, 1, 1),
        PackedIntArray.packNibbles(1, 1, 0, 1, 1, 1, 3, 1),
        PackedIntArray.packNibbles(3, 1, 1, 1, 0, 0, 0, 0)
    };

    /**
     * The character length that each class starts: six entries, handed unchanged to the base
     * decoder.
     */
    private static int[] charLenTable =
    {
        0x02, 0x02, 0x02, 0x03, 0x01, 0x00
    };

    public EucJpModel() {
        // Both packed arrays are built with the same four parameters and differ only in their
        // tables. They are passed in this order, with the class count 0x06 between them, followed
        // by charLenTable and the charset name.
        super(
        new PackedIntArray(
        0x03,
        0x07,
        0x02,
        0x0F,
        classTable),

        0x06,

        new PackedIntArray(
        0x03,
        0x07,
        0x02,
        0x0F,
        stateTable),

    charLenTable, CharsetConstants.EUC_JP);
    }

}
