/*
 * Flag whose raw value is parsed from a string into a Double.
 */
package unnamed;

import android.util.Log;

/**
 * Double flag
 */
final class DoubleFlag extends Flag {
    DoubleFlag(FlagConfig flagConfig, String name, Double defaultValue, boolean pullEnabled) {
        super(flagConfig, name, defaultValue, true, null);
    }

    @Override
    final Object parseValue(Object value) {
        try {
            // A non-String value throws ClassCastException. A string such as "abc" is logged under
            // the PhenotypeFlag tag and yields null instead of a number.
            return Double.parseDouble((String) value);
        } catch (NumberFormatException e) {
            Log.e("PhenotypeFlag", "Invalid double value for " + getName() + ": " + value);
            return null;
        }
    }
}
