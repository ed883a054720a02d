/*
 * Builds SettingsItemMessage values, starting from the message's shared default instance.
 */
package unnamed;

public final class SettingsItemBuilder extends LiteMessageBuilder<SettingsItemMessage, SettingsItemBuilder> implements LiteMessageView {
    SettingsItemBuilder(BuilderMarker marker) {
        super(SettingsItemMessage.DEFAULT_INSTANCE);
    }
}
