/*
 * Wraps one Java string as a Candidate and converts it to a number, text or boolean. Equality and
 * hashing follow the wrapped text, so two JsStrings with the same characters are equal.
 */
package unnamed;

/**
 * A string value.
 */
public final class JsString implements Candidate {

    private final String value;

    public JsString(String value) {
        this.value = value;
    }

    @Override
    public Double toNumber() {
        // An empty string is 0, text that is no number is NaN.
        String trimmed = value.trim();
        // The text is trimmed first, so "  42 " gives 42.0 and text of only spaces gives 0.
        if (trimmed.isEmpty()) {
            return 0.0;
        }
        try {
            return Double.valueOf(trimmed);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public String toStr() {
        return value;
    }

    @Override
    public Boolean toBoolean() {
        // Only the empty string is false, so " " is true even though its number is 0.
        return !value.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JsString && value.equals(((JsString) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
