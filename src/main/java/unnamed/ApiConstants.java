package unnamed;

/**
 * Constants of the content server's API.
 */
public final class ApiConstants {

    private ApiConstants() {
    }

    /**
     * The API version that a request is addressed to, the first segment of its path.
     */
    public enum ApiVersion {
        M4,
        M4_1
    }
}
