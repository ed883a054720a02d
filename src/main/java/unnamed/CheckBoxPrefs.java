package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The switch of the remember hint on the reader account screen, kept in the app's preferences: on
 * until the reader taps the hint, which switches it for the next time the screen is built.
 */
public final class CheckBoxPrefs {

    private static final String REMEMBER_HINT = "remember.hint";

    private CheckBoxPrefs() {
    }

    public static boolean isChecked(Context context) {
        return preferences(context).getBoolean(REMEMBER_HINT, true);
    }

    public static void toggle(Context context) {
        preferences(context).edit().putBoolean(REMEMBER_HINT, !isChecked(context)).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("lookup", Context.MODE_PRIVATE);
    }
}
