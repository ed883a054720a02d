package unnamed;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.softproduct.mylbw.model.ShopProduct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the shop and the store know at one time: a category's products (when a category was asked
 * for), the SKU details by SKU, and the store's purchases.
 */
public class Inventory {

    private final Long categoryId;
    private final List<ShopProduct> products;
    private final Map<String, SkuDetails> skuDetails = new HashMap<>();
    private final List<Purchase> purchases;

    Inventory(Long categoryId, List<ShopProduct> products, List<SkuDetails> skuDetails, List<Purchase> purchases) {
        this.categoryId = categoryId;
        this.products = products;
        for (SkuDetails details : skuDetails) {
            this.skuDetails.put(details.getSku(), details);
        }
        this.purchases = purchases;
    }

    boolean hasCategory() {
        return categoryId != null;
    }

    long getCategoryId() {
        return categoryId;
    }

    List<ShopProduct> getProducts() {
        return products;
    }

    Map<String, SkuDetails> getSkuDetails() {
        return skuDetails;
    }

    List<Purchase> getPurchases() {
        return purchases;
    }
}
