/*
 * Static helpers for operator calls: looking an operator up by name, checking argument counts and
 * truncating numbers.
 */
package unnamed;

import java.util.List;

final class MathUtils {

    private MathUtils() {
    }

    static Operator operatorOf(String name) {
        return Operator.valueOf(name);
    }

    /**
     * Example: checkArity("max", 2, a list of three) throws "max takes 2 arguments, not 3".
     */
    static void checkArity(String name, int count, List<Candidate> args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(
                    String.format("%s takes %d arguments, not %d", name, count, args.size()));
        }
    }

    /** The number without its fraction, toward zero; NaN is 0. */
    static double toInt(double value) {
        if (Double.isNaN(value)) {
            return 0;
        }
        // Toward zero: -2.7 becomes -2.0 and 2.7 becomes 2.0.
        return value < 0 ? Math.ceil(value) : Math.floor(value);
    }
}
