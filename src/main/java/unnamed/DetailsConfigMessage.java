package unnamed;

/**
 * A nested message whose fields are not read here: only its default instance is.
 */
public final class DetailsConfigMessage {
    private static final DetailsConfigMessage DEFAULT_INSTANCE = new DetailsConfigMessage();

    private DetailsConfigMessage() {
    }

    public static DetailsConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
