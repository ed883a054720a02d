package unnamed;

import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

/**
 * The app's locale: the first locale of its resources' configuration.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    public static Locale getLocale(Resources resources) {
        return ConfigurationCompat.getLocales(resources.getConfiguration()).get(0);
    }
}
