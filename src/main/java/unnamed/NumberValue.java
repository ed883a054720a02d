/*
 * Candidate wrapping a double, converting it to number, text and boolean.
 */
package unnamed;

/**
 * A number value.
 */
public final class NumberValue implements Candidate {

    private final double value;

    public NumberValue(double value) {
        this.value = value;
    }

    @Override
    public Double toNumber() {
        return value;
    }

    @Override
    public String toStr() {
        // Whole numbers print without a fraction: 3, not 3.0.
        if (value == (long) value) {
            return Long.toString((long) value);
        }
        // Fractions, NaN, infinities and doubles beyond the long range fall through here, so 2.5
        // prints as 2.5.
        return Double.toString(value);
    }

    @Override
    public Boolean toBoolean() {
        // Zero and NaN are false; everything else, infinities included, is true.
        return value != 0 && !Double.isNaN(value);
    }

    @Override
    public boolean equals(Object o) {
        // Double.compare makes NaN equal to NaN and keeps 0.0 apart from -0.0, matching
        // Double.hashCode.
        return o instanceof NumberValue && Double.compare(value, ((NumberValue) o).value) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }

    @Override
    public String toString() {
        return toStr();
    }
}
