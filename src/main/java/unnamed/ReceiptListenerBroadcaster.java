/*
 * Stands in as a single ReceiptService.Listener and relays each of its six callbacks to every
 * registered listener in turn, on the calling thread. Each method reads the listener array once
 * and passes its arguments on unchanged, so every listener receives the same list, receipt and
 * exception objects. Nothing here queues or filters events.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.ReceiptDTO;
import com.softproduct.mylbw.model.ShopProduct;

import java.util.List;

public class ReceiptListenerBroadcaster extends ListenerList<ReceiptService.Listener> implements ReceiptService.Listener {
    @Override
    public void onProductsUpdated(final long categoryId, final  List<ShopProduct> products) {
        ReceiptService.Listener[] listeners = getListeners();
        // Nothing catches inside these loops, so a listener that throws stops delivery to the
        // listeners after it.
        for (ReceiptService.Listener listener : listeners) {
            listener.onProductsUpdated(categoryId, products);
        }
    }

    @Override
    protected ReceiptService.Listener[] newArray(final int size) {
        return new ReceiptService.Listener[size];
    }

    @Override
    public void onOrderUpdated(final long categoryId, final ApiException e) {
        // The exception is passed on as given, together with the category id it belongs to.
        ReceiptService.Listener[] listeners = getListeners();
        for (ReceiptService.Listener listener : listeners) {
            listener.onOrderUpdated(categoryId, e);
        }
    }

    @Override
    public void onSubscriptionsChanged(final List<ReceiptState> subscriptions) {
        ReceiptService.Listener[] listeners = getListeners();
        for (ReceiptService.Listener listener : listeners) {
            listener.onSubscriptionsChanged(subscriptions);
        }
    }

    @Override
    public void onItemConsumed(final String receipt, final ApiException e) {
        ReceiptService.Listener[] listeners = getListeners();
        for (ReceiptService.Listener listener : listeners) {
            listener.onItemConsumed(receipt, e);
        }
    }

    @Override
    public void onError(ApiException e) {
        ReceiptService.Listener[] listeners = getListeners();
        for (ReceiptService.Listener listener : listeners) {
            listener.onError(e);
        }
    }

    @Override
    public void onReceiptReceived(ReceiptDTO receipt) {
        ReceiptService.Listener[] listeners = getListeners();
        for (ReceiptService.Listener listener : listeners) {
            listener.onReceiptReceived(receipt);
        }
    }

}
