package unnamed;

import com.softproduct.mylbw.api.impl.dto.ReceiptDTO;
import com.softproduct.mylbw.model.ShopProduct;

import java.util.List;

public class ListenerBroadcaster2 extends ListenerBroadcaster<ShopService.Listener> implements ShopService.Listener {
    @Override
    public void onProductsUpdated(final long operationId, final  List<ShopProduct> products) {
        ShopService.Listener[] listeners = getListeners();
        for (ShopService.Listener listener : listeners) {
            listener.onProductsUpdated(operationId, products);
        }
    }

    @Override
    protected ShopService.Listener[] createArray(final int size) {
        return new ShopService.Listener[size];
    }

    @Override
    public void onOrderUpdated(final long operationId, final ApiException e) {
        ShopService.Listener[] listeners = getListeners();
        for (ShopService.Listener listener : listeners) {
            listener.onOrderUpdated(operationId, e);
        }
    }

    @Override
    public void onSubscriptionsChanged(final List<ReceiptState> subscriptions) {
        ShopService.Listener[] listeners = getListeners();
        for (ShopService.Listener listener : listeners) {
            listener.onSubscriptionsChanged(subscriptions);
        }
    }

    @Override
    public void onItemConsumed(final String productId, final ApiException e) {
        ShopService.Listener[] listeners = getListeners();
        for (ShopService.Listener listener : listeners) {
            listener.onItemConsumed(productId, e);
        }
    }

    @Override
    public void onError(ApiException e) {
        ShopService.Listener[] listeners = getListeners();
        for (ShopService.Listener listener : listeners) {
            listener.onError(e);
        }
    }

    @Override
    public void onReceiptReceived(ReceiptDTO receipt) {
        ShopService.Listener[] listeners = getListeners();
        for (ShopService.Listener listener : listeners) {
            listener.onReceiptReceived(receipt);
        }
    }

}
