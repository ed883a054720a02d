/*
 * Builder for SettingsMessage, starting from its default instance; the marker argument goes
 * unused.
 */
package unnamed;

public final class SettingsBuilder extends LiteMessageBuilder<SettingsMessage, SettingsBuilder> implements LiteMessageView {
  SettingsBuilder(BuilderMarker marker) {
    super(SettingsMessage.DEFAULT_INSTANCE);
  }
}
