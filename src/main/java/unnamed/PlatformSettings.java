package unnamed;

/**
 * The settings that a PlatformStrategy makes for its platform; no member of it is called.
 */
public class PlatformSettings {
}
