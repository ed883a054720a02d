/*
 * A flag whose value is a string, taken by a plain cast.
 */
package unnamed;

final class StringFlag extends Flag<String> {
    StringFlag(FlagConfig flagConfig, String name, String defaultValue, boolean pullEnabled) {
        super(flagConfig, name, defaultValue, true, null);
    }

    @Override
    final String parseValue(Object value) {
        // A value that is not a String throws ClassCastException.
        return (String) value;
    }
}
