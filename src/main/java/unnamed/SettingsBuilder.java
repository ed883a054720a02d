package unnamed;

public final class SettingsBuilder extends LiteBuilderBase<SettingsEntryMessage, SettingsBuilder> implements LiteMessageView {
  SettingsBuilder(BuilderMarker marker) {
    super(SettingsEntryMessage.DEFAULT_INSTANCE);
  }
}
