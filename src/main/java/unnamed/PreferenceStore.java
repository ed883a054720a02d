/*
 * Reads and writes string settings in the given SharedPreferences; a key never written reads as
 * null.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * The app's small settings, kept in its shared preferences.
 */
public class PreferenceStore {

    private final SharedPreferences preferences;

    public PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }
}
