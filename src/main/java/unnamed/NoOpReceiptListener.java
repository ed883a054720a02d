/*
 * Implements every ReceiptService.Listener callback with an empty body, so a subclass can override
 * just the events it needs, as ReceiptManager does with an anonymous subclass.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.ReceiptDTO;
import com.softproduct.mylbw.model.ShopProduct;

import java.util.List;

public class NoOpReceiptListener implements ReceiptService.Listener {

    @Override
    public void onReceiptReceived(ReceiptDTO receipt) {
    }

    @Override
    public void onProductsUpdated(long categoryId, List<ShopProduct> products) {
    }

    @Override
    public void onOrderUpdated(long categoryId, ApiException exc) {
    }

    @Override
    public void onSubscriptionsChanged(List<ReceiptState> receipts) {
    }

    @Override
    public void onItemConsumed(String receipt, ApiException exc) {
    }

    /**
     * Errors delivered here are dropped unless a subclass overrides this.
     */
    @Override
    public void onError(ApiException exc) {
    }
}
