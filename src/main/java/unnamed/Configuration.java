package unnamed;

/**
 * The app's content settings.
 */
public class Configuration {

    /**
     * The start of the name of the folder that holds a version's files in its epub archive; the
     * version id follows it (version-7).
     */
    public String getPatternBase() {
        return "version-";
    }
}
