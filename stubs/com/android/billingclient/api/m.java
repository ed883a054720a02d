/*
 * Stand-in for the billing library's SKU details, as the store offers a product: its SKU (c()),
 * its type ("inapp" or "subs") and its displayed price (b()).
 */
package com.android.billingclient.api;

public class m {

    final String sku;
    final String type;
    private final String price;

    m(String sku, String type, String price) {
        this.sku = sku;
        this.type = type;
        this.price = price;
    }

    public String b() {
        return price;
    }

    public String c() {
        return sku;
    }
}
