package unnamed;

public final class MessageBuilder2 extends GeneratedBuilder<PurchaseRecord, MessageBuilder2> implements MessageAccessor {
    /**
     * Every builder starts from PurchaseRecord.DEFAULT_INSTANCE.
     */
    MessageBuilder2(BuilderToken cacheStats) {
        super(PurchaseRecord.DEFAULT_INSTANCE);
    }
}
