package unnamed;

/**
 * What the app tells of the client it runs on.
 */
public class ClientInfo {

    /**
     * The platforms that a client runs on.
     */
    public enum Platform {
        ANDROID
    }
}
