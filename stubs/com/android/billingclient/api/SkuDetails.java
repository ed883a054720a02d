/*
 * Stand-in for the billing library's SKU details, as the store offers a product: its SKU,
 * its type ("inapp" or "subs") and its displayed price.
 */
package com.android.billingclient.api;

public class SkuDetails {

    final String sku;
    final String type;
    private final String price;

    SkuDetails(String sku, String type, String price) {
        this.sku = sku;
        this.type = type;
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }
}
