/*
 * Builder for PurchaseRecord messages that also implements LiteMessageView.
 */
package unnamed;

public final class PurchaseRecordBuilder extends LiteMessageBuilder<PurchaseRecord, PurchaseRecordBuilder> implements LiteMessageView {
    /**
     * Every builder starts from PurchaseRecord.DEFAULT_INSTANCE.
     */
    PurchaseRecordBuilder(BuilderMarker marker) {
        super(PurchaseRecord.DEFAULT_INSTANCE);
    }
}
