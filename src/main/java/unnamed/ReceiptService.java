package unnamed;

import com.softproduct.mylbw.api.impl.dto.ReceiptDTO;
import com.softproduct.mylbw.model.ShopProduct;

import java.util.List;

/**
 * The shop: sends the store's receipts to the server to be verified or restored and tells its
 * listeners what the server answered.
 */
public interface ReceiptService {

    void submitReceipts(List<ReceiptDTO> receipts);

    void restoreReceipts(List<ReceiptDTO> receipts);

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
