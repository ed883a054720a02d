package unnamed;

import java.util.List;

public final class ProtoSettingsMessage extends LiteMessage<ProtoSettingsMessage, ProtoSettingsBuilder>
  implements LiteMessageView {

  private int bitField0;
  private MessageList<ProtoItem> items = emptyMessageList();
  private ProtoSettings settings;
  static final ProtoSettingsMessage DEFAULT_INSTANCE = new ProtoSettingsMessage();

  static {
    registerDefaultInstance(ProtoSettingsMessage.class, DEFAULT_INSTANCE);
  }

  private ProtoSettingsMessage() {
  }

  @Override
  protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
    switch (method - 1) {
      case 0:
        return Byte.valueOf((byte) 1);
      case 1:
        return null;
      case 2:
        final Object[] objects = {
          "", "", ProtoItem.class, ""
        };
        return newMessageInfo(DEFAULT_INSTANCE,
          "",
          objects);
      case 3:
        return new ProtoSettingsMessage();
      case 4:
        return new ProtoSettingsBuilder(null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  public final ProtoSettings getSettings() {
    ProtoSettings settings = this.settings;
    return settings == null ? ProtoSettings.getDefaultInstance() : settings;
  }

  public final List<ProtoItem> getItems() {
    return this.items;
  }
}
