/*
 * Stand-in for the billing library's consumption parameters: the token of the purchase to consume,
 * built with b() and its builder (a(token), a() builds).
 */
package com.android.billingclient.api;

public class h {

    final String purchaseToken;

    private h(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {

        private String purchaseToken;

        public Builder a(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public h a() {
            return new h(purchaseToken);
        }
    }
}
