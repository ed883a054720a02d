package unnamed;

import android.content.Context;
import android.webkit.CookieManager;

public final class SocialSessionHelper {

    private SocialSessionHelper() {
    }

    /**
     * Ends the social sign-in session stored on this device: the cookies that the sign-in pages
     * (the OAuth popup, the web account page) left.
     */
    public static void clearSession(Context context) {
        CookieManager cookies = CookieManager.getInstance();
        cookies.removeAllCookies(null);
        cookies.flush();
    }
}
