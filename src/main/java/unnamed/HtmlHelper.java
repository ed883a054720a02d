package unnamed;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/**
 * Turns the app's HTML texts into styled text.
 */
public final class HtmlHelper {

    private HtmlHelper() {
    }

    public static Spanned fromHtml(String html, int flags) {
        return HtmlCompat.fromHtml(html, flags);
    }
}
