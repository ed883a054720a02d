package unnamed;

/**
 * A nested message whose fields are not read here: only its default instance is.
 */
public final class ProtoSettings {
    private static final ProtoSettings DEFAULT_INSTANCE = new ProtoSettings();

    private ProtoSettings() {
    }

    public static ProtoSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
