/*
 * Holds a license status: a code, a primary and a secondary PlaceListProto key, and a valid flag.
 * The static setters record presence in bitField (code 1, primary key 2, secondary key 4, valid
 * 8), which the has methods test. The key getters return PlaceListProto's default instance while a
 * key is unset. One shared default instance is registered at class load, and new builders are
 * created from it.
 */
package unnamed;

public final class LicenseStatusMessage extends LiteMessage<LicenseStatusMessage, LicenseStatusBuilder> implements LiteMessageView {
  int bitField;
  int code = 0;
  PlaceListProto primaryKey;
  PlaceListProto secondaryKey;
  boolean valid;

  static void setCode(LicenseStatusMessage message, int code) {
    message.bitField |= 1;
    message.code = code;
  }

  static void setPrimaryKey(LicenseStatusMessage message, PlaceListProto primaryKey) {
    // getClass() throws NullPointerException on a null key before anything is stored, so bit 2
    // stays clear.
    primaryKey.getClass();
    message.primaryKey = primaryKey;
    message.bitField |= 2;
  }

  static void setValid(LicenseStatusMessage message, boolean valid) {
    message.bitField |= 8;
    message.valid = valid;
  }

  static void setSecondaryKey(LicenseStatusMessage message, PlaceListProto secondaryKey) {
    // There is no null check here: a null key is stored with bit 4 set, and getSecondaryKey then
    // returns the default instance.
    message.secondaryKey = secondaryKey;
    message.bitField |= 4;
  }

  public final boolean hasCode() {
    return (bitField & 1) != 0 ;
  }

  public final int getCode() {
    return code;
  }

  public final PlaceListProto getPrimaryKey() {
    PlaceListProto key = this.primaryKey;
    return key == null ? PlaceListProto.getDefaultInstance() : key;
  }

  public final PlaceListProto getSecondaryKey() {
    PlaceListProto key = this.secondaryKey;
    return key == null ? PlaceListProto.getDefaultInstance() : key;
  }

  public final boolean hasValid() {
    return (bitField & 8) != 0;
  }

  public final boolean isValid() {
    return valid;
  }

  public final boolean hasSecondaryKey() {
    return (bitField & 4) != 0;
  }

  private LicenseStatusMessage() {}

  static final LicenseStatusMessage DEFAULT_INSTANCE;
  static {
    LicenseStatusMessage defaultInstance = new LicenseStatusMessage();
    DEFAULT_INSTANCE = defaultInstance;
    LiteMessage.registerDefaultInstance(LicenseStatusMessage.class, DEFAULT_INSTANCE);
  }

  public static LicenseStatusBuilder newBuilder() {
    return (LicenseStatusBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  protected final Object dynamicMethod(int i, Object arg, Object arg2) {
    // Dispatch is on i minus 1. For example, i = 6 reaches case 5 and returns the shared default
    // instance, while i = 2 reaches case 1 and returns null.
    switch (i - 1) {
      case 0:
        return (byte)1;
      case 2:
        return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", ""});
      case 3:
        return new LicenseStatusMessage();
      case 4:
        return new LicenseStatusBuilder(null);
      case 5:
        return DEFAULT_INSTANCE;
      case 1:
      default:
        return null;
    }
  }

}
