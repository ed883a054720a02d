/*
 * A script boolean that converts to the other value kinds: 1.0 or 0.0 as a number, and "true" or
 * "false" as a string.
 */
package unnamed;

/**
 * The values true and false.
 */
final class BooleanValue implements Candidate {

    private final boolean value;

    BooleanValue(boolean value) {
        this.value = value;
    }

    @Override
    public Double toNumber() {
        return value ? 1.0 : 0.0;
    }

    @Override
    public String toStr() {
        return String.valueOf(value);
    }

    @Override
    public Boolean toBoolean() {
        return value;
    }

    @Override
    public String toString() {
        return toStr();
    }
}
