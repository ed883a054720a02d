package unnamed;

/**
 * A feature of the app that its configuration switches on or off.
 */
public enum FeatureFlag {
    /** Readers of pak accounts. */
    READER_PAKS(true);

    final boolean enabledByDefault;

    FeatureFlag(boolean enabledByDefault) {
        this.enabledByDefault = enabledByDefault;
    }
}
