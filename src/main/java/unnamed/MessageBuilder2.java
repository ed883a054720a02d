package unnamed;

public final class MessageBuilder2 extends LiteMessageBuilder<PurchaseRecord, MessageBuilder2> implements LiteMessageView {
    /**
     * Every builder starts from PurchaseRecord.DEFAULT_INSTANCE.
     */
    MessageBuilder2(BuilderMarker marker) {
        super(PurchaseRecord.DEFAULT_INSTANCE);
    }
}
