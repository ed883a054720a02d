package unnamed;

import android.util.Log;

/**
 * Double flag
 */
final class DoubleFlag extends Flag {
    DoubleFlag(FlagConfig flagConfig, String name, Double defaultValue, boolean flag) {
        super(flagConfig, name, defaultValue, true, null);
    }

    @Override
    final Object parseValue(Object obj) {
        try {
            return Double.parseDouble((String) obj);
        } catch (NumberFormatException e) {

            String flagName = super.getName();
            Log.e("PhenotypeFlag", new StringBuilder(String.valueOf(flagName).length()
                    + 27
                    + String.valueOf(obj).length())
                    .append("Invalid double value for ")
                    .append(flagName)
                    .append(": ")
                    .append((String) obj)
                    .toString());
            return null;
        }
    }
}
