/*
 * A receipt service that turns each operation into a task attached through ServiceBase and keeps
 * listeners in the context's shared broadcaster. At construction it registers its own listener
 * there. That listener asks the synchronizer for a sync when a receipt arrives or a subscription
 * is ready.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.ReceiptDTO;

import java.util.List;

public class ReceiptManager extends ServiceBase implements ReceiptService {

    private final ReceiptListenerBroadcaster store;
    private final Synchronizer syncer;

    private final ReceiptService.Listener listener = new NoOpReceiptListener() {
        @Override
        public void onReceiptReceived(ReceiptDTO receipt) {
            syncer.requestSync();
        }

        @Override
        public void onSubscriptionsChanged(List<ReceiptState> items) {
            // At most one sync is requested per call, however many states are ready, and none for
            // an empty list.
            for (ReceiptState state : items) {
                if (state.isReady()) {
                    syncer.requestSync();
                    break;
                }
            }
        }
    };

    public ReceiptManager(ServiceContext ctx) {
        super(ctx);
        this.store = ctx.getReceiptListeners();
        this.store.addListener(listener);
        this.syncer = ctx.getSynchronizer();
    }

    @Override
    public void submitReceipts(List<ReceiptDTO> receipts) {
        attach(new SubmitReceiptsTask(getContext(), receipts));
    }

    @Override
    public void restoreReceipts(List<ReceiptDTO> receipts) {
        attach(new RestoreReceiptsTask(getContext(), receipts));
    }

    @Override
    public void loadProducts(long categoryId, ReadRights rights) {
        // Only product loading passes read rights to attach and hands the broadcaster to its task.
        attach(new LoadProductsTask(getContext(), categoryId, this.store), rights);
    }

    @Override
    public void removeListener(ReceiptService.Listener listener) {
        this.store.removeListener(listener);
    }

    @Override
    public void addListener(ReceiptService.Listener listener) {
        this.store.addListener(listener);
    }
}
