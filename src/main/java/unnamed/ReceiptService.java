package unnamed;

import com.softproduct.mylbw.api.impl.dto.ReceiptDTO;
import com.softproduct.mylbw.model.ShopProduct;

import java.util.List;

/**
 * The shop: sends the store's receipts to the server to be verified or restored, loads the
 * products of a category, and tells its listeners what the server answered.
 */
public interface ReceiptService {

    void submitReceipts(List<ReceiptDTO> receipts);

    void restoreReceipts(List<ReceiptDTO> receipts);

    /**
     * Loads a category's products; the listeners hear them, and rights is told when the call has
     * finished.
     */
    void loadProducts(long categoryId, ReadRights rights);

    void addListener(Listener listener);

    void removeListener(Listener listener);

    interface Listener {
        void onReceiptReceived(ReceiptDTO receipt);

        void onProductsUpdated(long categoryId, List<ShopProduct> products);

        void onOrderUpdated(long categoryId, ApiException e);

        void onSubscriptionsChanged(List<ReceiptState> receipts);

        void onItemConsumed(String receipt, ApiException e);

        void onError(ApiException e);
    }
}
