/*
 * Stand-in for the billing library's purchase flow parameters: the SKU details of the product to
 * buy, built with h() and its builder (a(details), a() builds).
 */
package com.android.billingclient.api;

public class f {

    final m skuDetails;

    private f(m skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static a h() {
        return new a();
    }

    public static class a {

        private m skuDetails;

        public a a(m skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public f a() {
            return new f(skuDetails);
        }
    }
}
