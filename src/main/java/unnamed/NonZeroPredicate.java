/*
 * Shared single instance that accepts any nonzero int, since only zero has no set bits.
 */
package unnamed;

final class NonZeroPredicate implements IntTest {
  static final IntTest INSTANCE = new NonZeroPredicate();

  private NonZeroPredicate() {
  }

  @Override
  public final boolean test(int value) {
    return (Integer.bitCount(value) != 0);
  }
}
