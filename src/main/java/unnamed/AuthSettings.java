package unnamed;

/**
 * How the app's connection is authorised (AuthMode), a setting in the app's preferences; NONE
 * until it is set.
 */
public class AuthSettings {

    private static final String AUTH_MODE = "auth.mode";

    private final PreferenceStore preferences;

    public AuthSettings(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    public AuthMode getAuthMode() {
        String mode = preferences.getString(AUTH_MODE);
        return mode == null ? AuthMode.NONE : AuthMode.valueOf(mode);
    }

    public void setAuthMode(AuthMode mode) {
        preferences.putString(AUTH_MODE, mode.name());
    }
}
