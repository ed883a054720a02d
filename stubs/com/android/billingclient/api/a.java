/*
 * Stand-in for the billing library's acknowledgement parameters: the token of the purchase to
 * acknowledge, built with b() and its builder (a(token), a() builds).
 */
package com.android.billingclient.api;

public class a {

    final String purchaseToken;

    private a(String purchaseToken) {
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

        public a a() {
            return new a(purchaseToken);
        }
    }
}
