/*
 * Holds settings: a label, a user config, a details config and an enabled flag. Presence is kept
 * in bitField: bit 1 for hasDetails, 2 for the label, 4 for the user config and 8 for the details
 * config. setLabel is the only setter in this class and sets bit 2. The nested config getters
 * return their type's default instance while unset. One shared default instance is registered at
 * class load and returned by getDefaultInstance.
 */
package unnamed;

public final class SettingsMessage extends LiteMessage<SettingsMessage, SettingsBuilder> implements LiteMessageView {
  int bitField;
  private UserConfigMessage userConfig;
  String label = "";
  private boolean enabledFlag;
  private DetailsConfigMessage detailsConfig;

  static void setLabel(SettingsMessage message, String label) {
    message.bitField |= 2;
    message.label = label;
  }

  public final boolean hasUserConfig() {
    return (bitField & 4) != 0;
  }

  public final UserConfigMessage getUserConfig() {
    UserConfigMessage localUserConfig = userConfig;
    return localUserConfig == null ? UserConfigMessage.getDefaultInstance() : localUserConfig;
  }

  public final boolean hasLabel() {
    return (bitField & 2) != 0;
  }

  public final String getLabel() {
    return label;
  }

  public final boolean hasDetailsConfig() {
    return (bitField & 8) != 0;
  }

  public final DetailsConfigMessage getDetailsConfig() {
    DetailsConfigMessage localDetailsConfig = detailsConfig;
    return localDetailsConfig == null ? DetailsConfigMessage.getDefaultInstance() : localDetailsConfig;
  }

  public final boolean hasDetails() {
    return (bitField & 1) != 0;
  }

  public final boolean getEnabledFlag() {
    return enabledFlag;
  }

  private SettingsMessage() {}

  static final SettingsMessage DEFAULT_INSTANCE;
  static {
    SettingsMessage defaultInstance = new SettingsMessage();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(SettingsMessage.class, defaultInstance);
  }
  
  public static SettingsMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  protected final Object dynamicMethod(int method, Object arg, Object arg2) {
    // Dispatch is on method minus 1. For example, method = 5 reaches case 4 and returns a fresh
    // builder, while method = 2 reaches case 1 and returns null.
    switch (method - 1) {
      case 0:
        return (byte)1;
      case 2:
        return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", ""});
      case 3:
        return new SettingsMessage();
      case 4:
        return new SettingsBuilder(null);
      case 5:
        return DEFAULT_INSTANCE;
      case 1:
      default:
        return null;
    }
  }

}
