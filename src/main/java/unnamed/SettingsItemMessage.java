/*
 * A message holding a number, a nested SettingsMessage, text and three flags. Presence is tracked
 * in bitField, the default instance is registered when the class loads, and builders start from
 * that instance.
 */
package unnamed;

public final class SettingsItemMessage extends LiteMessage<SettingsItemMessage, SettingsItemBuilder> implements LiteMessageView {
    int bitField;
    private int number_;
    private SettingsMessage config_;
    private boolean enabled_;
    private boolean visible_;
    private boolean locked_;

    static final SettingsItemMessage DEFAULT_INSTANCE;

    private SettingsItemMessage() {
    }

    String text_ = "";

    static void setText(SettingsItemMessage message, String text) {
        // Bit 0x2 records that the text was set; hasNumber reads bit 0x1 and hasFlag reads bit
        // 0x20 of the same field.
        message.bitField |= 2;
        message.text_ = text;
    }

    public static SettingsItemBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    // Generated message operations, selected by index.
    @Override
    protected final Object dynamicMethod(
            int method,
            Object argument,
            Object extra
    ) {
        // The index is shifted by one: method 1 returns byte 1, 3 the message info, 4 a new empty
        // message, 5 a new builder and 6 DEFAULT_INSTANCE; 2 and any other value give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", "", "", "", ""};
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new SettingsItemMessage();
            case 4:
                return new SettingsItemBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public int getNumber() {
        return number_;
    }

    public SettingsMessage getConfig() {
        // Never returns null: an unset config reads as SettingsMessage's default instance.
        return config_ == null ? SettingsMessage.getDefaultInstance() : config_;
    }

    public String getText() {
        return text_;
    }

    public boolean isEnabled() {
        return enabled_;
    }

    public boolean isVisible() {
        return visible_;
    }

    public boolean isLocked() {
        return locked_;
    }

    public boolean hasNumber() {
        return (bitField & 0x1) != 0;
    }

    public boolean hasFlag() {
        return (bitField & 0x20) != 0;
    }

    static {
        // Runs when the class loads, so DEFAULT_INSTANCE exists before newBuilder or dynamicMethod
        // can use it.
        SettingsItemMessage defaultInstance = new SettingsItemMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(SettingsItemMessage.class, defaultInstance);
    }
}
