package unnamed;

/**
 * The asset files that the assets configuration lists: the privacy statement (DSE) and the
 * imprint.
 */
public enum AssetType {
    DSE,
    IMPRESSUM
}
