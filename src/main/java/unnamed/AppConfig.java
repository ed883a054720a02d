package unnamed;

/**
 * The app's configuration: how its connection is authorised (set from AuthSettings at the start)
 * and its feature flags, switches in the app's preferences.
 */
public class AppConfig {

    public static AuthMode authMode = AuthMode.NONE;

    private final PreferenceStore preferences;

    public AppConfig(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    public boolean isEnabled(FeatureFlag flag) {
        String value = preferences.getString("feature." + flag.name());
        return value == null ? flag.enabledByDefault : Boolean.parseBoolean(value);
    }
}
