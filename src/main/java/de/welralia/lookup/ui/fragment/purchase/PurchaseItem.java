/*
 * Immutable row model pairing a shop product with its formatted price and whether it is already
 * purchased.
 */
package de.welralia.lookup.ui.fragment.purchase;

import com.softproduct.mylbw.model.ShopProduct;

public class PurchaseItem {

    private final ShopProduct product;

    private final String price;

    private final boolean purchased;


    public PurchaseItem(ShopProduct product, String price, boolean purchased) {
        this.product = product;
        this.price = price;
        this.purchased = purchased;
    }

    public String getPrice() {
        return price;
    }


    public ShopProduct getProduct() {
        return product;
    }


    /**
     * Lower-cases the product id, the same key form PurchaseViewModel uses for price and purchase
     * lookups.
     */
    public String getAppleId() {
        return product.getAppleProductId().toLowerCase();
    }


    public boolean isPurchased() {
        return purchased;
    }
}
