package unnamed;

/**
 * Where the content server is: its address (such as http://127.0.0.1:8080) is a setting in the
 * app's preferences, which the program's start and the tests point at the server they started.
 */
public class ServerConfig {

    private static final String ADDRESS = "server.address";

    private final PreferenceStore preferences;

    public ServerConfig(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    public String getDefaultServer() {
        return preferences.getString(ADDRESS);
    }

    /**
     * The server that a version's trial is read from; here the one content server.
     */
    public String getTrialServer(long versionId) {
        return getDefaultServer();
    }

    /**
     * The server that a version is downloaded from; here the one content server.
     */
    public String getDownloadServer(long versionId) {
        return getDefaultServer();
    }

    public void setAddress(String address) {
        preferences.putString(ADDRESS, address);
    }
}
