/*
 * Stand-in for the billing library's SKU details query: the SKU type and the SKUs asked for, built
 * with c() and its builder (a(type), a(skus), a() builds).
 */
package com.android.billingclient.api;

import java.util.List;

public class n {

    final String type;
    final List<String> skus;

    private n(String type, List<String> skus) {
        this.type = type;
        this.skus = skus;
    }

    public static a c() {
        return new a();
    }

    public static class a {

        private String type;
        private List<String> skus;

        public a a(String type) {
            this.type = type;
            return this;
        }

        public a a(List<String> skus) {
            this.skus = skus;
            return this;
        }

        public n a() {
            return new n(type, skus);
        }
    }
}
