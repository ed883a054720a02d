/*
 * Gives the undefined value's conversions: NaN as a number, the text undefined, and false;
 * toString returns that same text.
 */
package unnamed;

/**
 * The undefined value.
 */
final class FixedCandidate implements Candidate {

    @Override
    public Double toNumber() {
        return Double.NaN;
    }

    @Override
    public String toStr() {
        return "undefined";
    }

    @Override
    public Boolean toBoolean() {
        return false;
    }

    @Override
    public String toString() {
        return toStr();
    }
}
