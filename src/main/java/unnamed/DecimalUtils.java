/*
 * Converts between decimal strings and floats. Parsing splits at the first '.', and formatting
 * uses English symbols, at most two fraction digits and no grouping.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DecimalUtils {
	static {
		LoggerFactory.getLogger(DecimalUtils.class);
	}

	public static float parseDecimal(final String number) {
		final int pointIndex = number.indexOf('.');
		// A leading '.' gives index 0 and takes the else branch, where Integer.valueOf throws
		// NumberFormatException.
		if (pointIndex > 0) {
			final String intPart = number.substring(0, pointIndex);
			final String decPart = number.substring(pointIndex + 1, number.length());
			// A two-digit fraction is divided by 100 and any other length by 10: "3.25" gives 3 +
			// 25/100, and "3.5" gives 3 + 5/10.
			return Integer.valueOf(intPart) + (Integer.valueOf(decPart).floatValue() / (decPart.length() == 2 ? 100 : 10));
		} else {
			return Integer.valueOf(number);
		}
	}

	public static String formatDecimal(final float price) {
		return createFormatter().format(price);
	}

	private static DecimalFormat createFormatter() {
		final DecimalFormatSymbols decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
		final DecimalFormat decimalFormat = new DecimalFormat("###.##", decimalFormatSymbols);
		decimalFormat.setGroupingUsed(false);
		return decimalFormat;
	}
}
