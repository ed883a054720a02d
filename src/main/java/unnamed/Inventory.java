package unnamed;

import com.android.billingclient.api.j;
import com.android.billingclient.api.m;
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
    private final Map<String, m> skuDetails = new HashMap<>();
    private final List<j> purchases;

    Inventory(Long categoryId, List<ShopProduct> products, List<m> skuDetails, List<j> purchases) {
        this.categoryId = categoryId;
        this.products = products;
        for (m details : skuDetails) {
            this.skuDetails.put(details.c(), details);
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

    Map<String, m> getSkuDetails() {
        return skuDetails;
    }

    List<j> getPurchases() {
        return purchases;
    }
}
