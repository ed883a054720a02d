/*
 * Collects the parts of an Inventory in mutable fields that start as empty lists, so build works
 * whichever steps ran. The caller sets the products, then the purchases and SKU details for each
 * type, and may mark the builder failed. build joins the in-app and subscription lists, in-app
 * first, and passes them with the category and products to Inventory. The state only moves from
 * INITIAL to FAILED; nothing here moves it back.
 */
package unnamed;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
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

    /**
     * Null for a builder from initial(). getCategoryId unboxes it, so call getCategoryId only when
     * hasCategory is true, or it throws NullPointerException.
     */
    private final Long categoryId;
    private State state = State.INITIAL;
    private List<ShopProduct> products = Collections.emptyList();
    private List<Purchase> inAppPurchases = Collections.emptyList();
    private List<Purchase> subsPurchases = Collections.emptyList();
    private List<SkuDetails> inAppSkuDetails = Collections.emptyList();
    private List<SkuDetails> subsSkuDetails = Collections.emptyList();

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
            // Lower-casing merges product ids that differ only in case; ABC and abc give one SKU.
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

    private static Set<String> skusOf(List<Purchase> purchases) {
        Set<String> skus = new HashSet<>();
        for (Purchase purchase : purchases) {
            // A purchase can hold several SKUs, and the set drops duplicates across purchases.
            skus.addAll(purchase.getSkus());
        }
        return skus;
    }

    void setInAppPurchases(List<Purchase> purchases) {
        inAppPurchases = purchases;
    }

    void setSubsPurchases(List<Purchase> purchases) {
        subsPurchases = purchases;
    }

    void setInAppSkuDetails(List<SkuDetails> skuDetails) {
        inAppSkuDetails = skuDetails;
    }

    void setSubsSkuDetails(List<SkuDetails> skuDetails) {
        subsSkuDetails = skuDetails;
    }

    /**
     * Only the state changes; data set so far stays, and build still returns it.
     */
    void fail() {
        state = State.FAILED;
    }

    Inventory build() {
        // Building new lists leaves the builder's lists untouched, including the immutable empty
        // defaults, which would reject addAll.
        List<Purchase> purchases = new ArrayList<>(inAppPurchases);
        purchases.addAll(subsPurchases);
        List<SkuDetails> skuDetails = new ArrayList<>(inAppSkuDetails);
        skuDetails.addAll(subsSkuDetails);
        return new Inventory(categoryId, products, skuDetails, purchases);
    }

    enum State {
        INITIAL,
        FAILED
    }
}
