/*
 * A message type with one shared default instance, which the static initializer creates and
 * registers. dynamicMethod answers numbered requests with the byte 1, the message info, a new
 * record, a new builder or the default instance, and returns null for anything else.
 */
package unnamed;

public final class PurchaseRecord extends LiteMessage<PurchaseRecord, PurchaseRecordBuilder> implements LiteMessageView {
    static final PurchaseRecord DEFAULT_INSTANCE;
    private int bitField;
    private Payload payload;
    private String purchaseToken = "";
    private String orderId = "";

    static {
        PurchaseRecord instance = new PurchaseRecord();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(PurchaseRecord.class, instance);
    }

    private PurchaseRecord() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg, Object arg2) {
        // The switch tests method - 1, so method 1 yields the byte 1, 3 the message info, 4 a
        // fresh record, 5 a builder and 6 the default instance; method 2 falls to default.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", "", "", ""};
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new PurchaseRecord();
            }
            case 4: {
                return new PurchaseRecordBuilder(null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
