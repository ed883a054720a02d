/*
 * A lite protobuf message with three strings, an enabled flag and a kind. The runtime asks
 * dynamicMethod for its parts: the field info, new messages, builders and the default instance.
 * Each has-method tests one bit of bitField0.
 */
package unnamed;

public final class UserConfigMessage extends LiteMessage<UserConfigMessage, UserConfigBuilder>
  implements LiteMessageView {

  private int bitField0;
  private String label = "";
  private String description = "";
  private String hint = "";
  private boolean enabled;
  private int kind;
  /**
   * This is created, and registered in the static block, when the class loads, so
   * getDefaultInstance never returns null.
   */
  static final UserConfigMessage DEFAULT_INSTANCE = new UserConfigMessage();

  static {
    registerDefaultInstance(UserConfigMessage.class, DEFAULT_INSTANCE);
  }

  private UserConfigMessage() {
  }

  public static UserConfigMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
    // Method codes are read one-based: 1 gives the byte 1, 3 the field info, 4 a new message, 5 a
    // builder and 6 the default instance; 2 and every other code give null.
    switch (method - 1) {
      case 0:
        return Byte.valueOf((byte) 1);
      case 1:
        return null;
      case 2:
        final Object[] objects = {
          "", "", ProtoFieldInfo.INFO, "", "", "", ""
        };
        return newMessageInfo(DEFAULT_INSTANCE,
          "",
          objects);
      case 3:
        return new UserConfigMessage();
      case 4:
        return new UserConfigBuilder(null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  public final String getLabel() {
    return this.label;
  }

  public final String getHint() {
    return this.hint;
  }

  public final String getDescription() {
    return this.description;
  }

  public final boolean isEnabled() {
    return this.enabled;
  }

  public final boolean hasLabel() {
    return (this.bitField0 & 1) != 0;
  }

  /**
   * Description uses bit 4 and hint bit 2, so the bits do not follow the order in which the fields
   * are declared.
   */
  public final boolean hasDescription() {
    return (this.bitField0 & 4) != 0;
  }

  public final boolean hasHint() {
    return (this.bitField0 & 2) != 0;
  }

  public final boolean hasExtra() {
    return (this.bitField0 & 16) != 0;
  }

  public final boolean hasFlag() {
    return (this.bitField0 & 8) != 0;
  }

  public final int getKind() {
    // Any kind that ProtoKindMap.forNumber maps to 0 comes back as 1, so this method never returns
    // 0.
    int number = ProtoKindMap.forNumber(kind);
    return number == 0 ? 1 : number;
  }
}
