/*
 * Supplies the fixed tables that BaseDecoder is built with for the ISO_2022_KR charset constant: a
 * per-byte table, a state table and a length table. They are static, so they are built once and
 * shared by every instance. The constructor wraps the first two in PackedIntArray and hands all
 * three to the base class, along with the class count.
 */
package unnamed;

public class Iso2022KrModel extends BaseDecoder {

    /**
     * Each row packs eight values, so classTable holds 32 x 8 = 256 entries. Rows 16 to 31
     * (entries 128 to 255) are all 2, and most of the lower half is 0.
     */
    private static int[] classTable = {
        PackedIntArray.packNibbles( 2,  0,  0,  0,  0,  0,  0,  0),
        PackedIntArray.packNibbles( 0,  0,  0,  0,  0,  0,  0,  0),
        PackedIntArray.packNibbles( 0,  0,  0,  0,  0,  0,  0,  0),
        PackedIntArray.packNibbles( 0,  0,  0,  1,  0,  0,  0,  0),
        PackedIntArray.packNibbles( 0,  0,  0,  0,  3,  0,  0,  0),
        PackedIntArray.packNibbles( 0,  4,  0,  0,  0,  0,  0,  0),
        PackedIntArray.packNibbles( 0,  0,  0,  0,  0,  0,  0,  0),
        PackedIntArray.packNibbles( 0,  0,  0,  0,  0,  0,  0,  0),
        PackedIntArray.packNibbles( 0,  0,  0,  5,  0,  0,  0,  0),
        PackedIntArray.packNibbles( 0,  0,  0,  0,  0,  0,  0,  0),
        PackedIntArray.packNibbles( 0,  0,  0,  0,  0,  0,  0,  0),
        PackedIntArray.packNibbles( 0,  0,  0,  0,  0,  0,  0,  0),
        PackedIntArray.packNibbles( 0,  0,  0,  0,  0,  0,  0,  0),
        PackedIntArray.packNibbles( 0,  0,  0,  0,  0,  0,  0,  0),
        PackedIntArray.packNibbles( 0,  0,  0,  0,  0,  0,  0,  0),
        PackedIntArray.packNibbles( 0,  0,  0,  0,  0,  0,  0,  0),
        PackedIntArray.packNibbles( 2,  2,  2,  2,  2,  2,  2,  2),
        PackedIntArray.packNibbles( 2,  2,  2,  2,  2,  2,  2,  2),
        PackedIntArray.packNibbles( 2,  2,  2,  2,  2,  2,  2,  2),
        PackedIntArray.packNibbles( 2,  2,  2,  2,  2,  2,  2,  2),
        PackedIntArray.packNibbles( 2,  2,  2,  2,  2,  2,  2,  2),
        PackedIntArray.packNibbles( 2,  2,  2,  2,  2,  2,  2,  2),
        PackedIntArray.packNibbles( 2,  2,  2,  2,  2,  2,  2,  2),
        PackedIntArray.packNibbles( 2,  2,  2,  2,  2,  2,  2,  2),
        PackedIntArray.packNibbles( 2,  2,  2,  2,  2,  2,  2,  2),
        PackedIntArray.packNibbles( 2,  2,  2,  2,  2,  2,  2,  2),
        PackedIntArray.packNibbles( 2,  2,  2,  2,  2,  2,  2,  2),
        PackedIntArray.packNibbles( 2,  2,  2,  2,  2,  2,  2,  2),
        PackedIntArray.packNibbles( 2,  2,  2,  2,  2,  2,  2,  2),
        PackedIntArray.packNibbles( 2,  2,  2,  2,  2,  2,  2,  2),
        PackedIntArray.packNibbles( 2,  2,  2,  2,  2,  2,  2,  2),
        PackedIntArray.packNibbles( 2,  2,  2,  2,  2,  2,  2,  2)
    };
    /**
     * Five rows of eight give 40 entries. Every value here and in classTable lies between 0 and 5,
     * and each row goes through packNibbles, eight values per int.
     */
    private static int[] stateTable = {
        PackedIntArray.packNibbles( 0,  3,  1,  0,  0,  0,  1,  1),
        PackedIntArray.packNibbles( 1,  1,  1,  1,  2,  2,  2,  2),
        PackedIntArray.packNibbles( 2,  2,  1,  1,  1,  4,  1,  1),
        PackedIntArray.packNibbles( 1,  1,  1,  1,  5,  1,  1,  1),
        PackedIntArray.packNibbles( 1,  1,  1,  2,  0,  0,  0,  0)
    };
    /**
     * Holds six zeros, one per byte class, matching the 6 passed to the base constructor. Both must
     * change together.
     */
    private static int[] charLengthTable = {0, 0, 0, 0, 0, 0};
    
    /**
     * Both wrappers get the same four leading arguments. The arrays are not final, so reassigning
     * one would change what any later instance receives.
     */
    public Iso2022KrModel() {
        super(new PackedIntArray(3, 7, 2, 15, classTable), 6, new PackedIntArray(3, 7, 2, 15, stateTable), charLengthTable, CharsetConstants.ISO_2022_KR);
    }
}
