package unnamed;

/**
 * The assets configuration that the asset files were last downloaded for (its version, default
 * language and id), a setting in the app's preferences; no version until one is stored.
 */
public class AssetsSettings {

    private static final String VERSION = "assets.version";
    private static final String DEFAULT_LANGUAGE = "assets.default.language";
    private static final String CONFIG_ID = "assets.config.id";

    private final PreferenceStore preferences;

    public AssetsSettings(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    public String getVersion() {
        return preferences.getString(VERSION);
    }

    public void setVersion(String version) {
        preferences.putString(VERSION, version);
    }

    public void setDefaultLanguage(String language) {
        preferences.putString(DEFAULT_LANGUAGE, language);
    }

    public void setConfigId(long configId) {
        preferences.putString(CONFIG_ID, String.valueOf(configId));
    }
}
