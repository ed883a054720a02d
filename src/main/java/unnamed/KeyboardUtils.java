/*
 * Hides the soft keyboard of an activity through InputMethodManager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * Hides the soft keyboard of the activity's window.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, the decor view supplies the window token, so the keyboard is
        // still hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 sets neither HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS.
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
