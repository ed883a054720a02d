package unnamed;

import com.android.billingclient.api.j;
import com.android.billingclient.api.m;
import com.softproduct.mylbw.model.ShopProduct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Gathers one inventory step by step: the shop products of a category (none without a category),
 * then for each SKU type the store's purchases and the SKU details. A failed step marks it failed.
 */
public class InventoryBuilder {

    private final Long categoryId;
    private State state = State.INITIAL;
    private List<ShopProduct> products = Collections.emptyList();
    private List<j> inAppPurchases = Collections.emptyList();
    private List<j> subsPurchases = Collections.emptyList();
    private List<m> inAppSkuDetails = Collections.emptyList();
    private List<m> subsSkuDetails = Collections.emptyList();

    private InventoryBuilder(Long categoryId) {
        this.categoryId = categoryId;
    }

    static InventoryBuilder initial() {
        return new InventoryBuilder(null);
    }

    static InventoryBuilder forCategory(long categoryId) {
        return new InventoryBuilder(categoryId);
    }

    State getState() {
        return state;
    }

    boolean hasCategory() {
        return categoryId != null;
    }

    long getCategoryId() {
        return categoryId;
    }

    void setProducts(List<ShopProduct> products) {
        this.products = products;
    }

    /**
     * The SKUs of the products, lower-cased as the store knows them.
     */
    Set<String> getSkus() {
        Set<String> skus = new HashSet<>();
        for (ShopProduct product : products) {
            skus.add(product.getAppleProductId().toLowerCase());
        }
        return skus;
    }

    Set<String> getInAppSkus() {
        return skusOf(inAppPurchases);
    }

    Set<String> getSubsSkus() {
        return skusOf(subsPurchases);
    }

    private static Set<String> skusOf(List<j> purchases) {
        Set<String> skus = new HashSet<>();
        for (j purchase : purchases) {
            skus.addAll(purchase.f());
        }
        return skus;
    }

    void setInAppPurchases(List<j> purchases) {
        inAppPurchases = purchases;
    }

    void setSubsPurchases(List<j> purchases) {
        subsPurchases = purchases;
    }

    void setInAppSkuDetails(List<m> skuDetails) {
        inAppSkuDetails = skuDetails;
    }

    void setSubsSkuDetails(List<m> skuDetails) {
        subsSkuDetails = skuDetails;
    }

    void fail() {
        state = State.FAILED;
    }

    Inventory build() {
        List<j> purchases = new ArrayList<>(inAppPurchases);
        purchases.addAll(subsPurchases);
        List<m> skuDetails = new ArrayList<>(inAppSkuDetails);
        skuDetails.addAll(subsSkuDetails);
        return new Inventory(categoryId, products, skuDetails, purchases);
    }

    enum State {
        INITIAL,
        FAILED
    }
}
