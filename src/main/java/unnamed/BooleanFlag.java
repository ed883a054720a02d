/*
 * Turns a flag's stored value into a Boolean, accepting only the exact strings "true" and "false"
 * and logging anything else under the tag PhenotypeFlag.
 */
package unnamed;

import android.util.Log;

final class BooleanFlag extends Flag<Boolean> {
    BooleanFlag(FlagConfig flagConfig, String name, Boolean defaultValue, boolean pullEnabled) {
        super(flagConfig, name, defaultValue, true, null);
    }

    @Override
    final Boolean parseValue(Object value) {
        if ("true".equals(value)) {
            return Boolean.TRUE;
        }
        if ("false".equals(value)) {
            return Boolean.FALSE;
        }
        // A Boolean object, null or "TRUE" ends up here and gives null.
        Log.e("PhenotypeFlag", "Invalid boolean value for " + getName() + ": " + value);
        return null;
    }
}
