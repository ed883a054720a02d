/*
 * Flag whose raw String value is parsed as a decimal long; unparseable text is logged and becomes
 * null instead of throwing.
 */
package unnamed;

import android.util.Log;

final class LongFlag extends Flag {
	LongFlag(FlagConfig flagConfig, String name, Long defaultValue, boolean pullEnabled) {
		super(flagConfig, name, defaultValue, true, null);
	}

	@Override
	final Object parseValue(Object value) {
		Long parsed;
		try {
			parsed = Long.parseLong((String)value);
		} catch (NumberFormatException e) {
			String name = super.getName();
			String text = (String)value;
			// The extra 25 characters of capacity cover the fixed text "Invalid long value for "
			// (23) plus ": " (2).
			Log.e("PhenotypeFlag", (new StringBuilder(String.valueOf(name).length() + 25 + text.length())).append("Invalid long value for ").append(name).append(": ").append(text).toString());
			parsed = null;
		}

		return parsed;
	}
}
