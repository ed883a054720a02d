package unnamed;

/**
 * A test of an int value.
 */
interface IntTest {
    boolean test(int value);
}
