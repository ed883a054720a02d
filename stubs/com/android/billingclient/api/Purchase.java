/*
 * Stand-in for the billing library's purchase, read from its original JSON (as the store signs it)
 * and the signature: the order id, the JSON, the state (1 purchased, 2 pending),
 * the purchase token, the signature, the SKUs bought and whether the purchase was
 * acknowledged. Two purchases with the same JSON and signature are equal.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    private final String originalJson;
    private final String signature;
    private final JSONObject purchase;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.purchase = new JSONObject(originalJson);
    }

    public String getOrderId() {
        return purchase.optString("orderId");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public int getPurchaseState() {
        return purchase.optInt("purchaseState");
    }

    public String getPurchaseToken() {
        return purchase.optString("purchaseToken");
    }

    public String getSignature() {
        return signature;
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(purchase.optString("productId"));
        return skus;
    }

    public boolean isAcknowledged() {
        return purchase.optBoolean("acknowledged");
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Purchase && originalJson.equals(((Purchase) other).originalJson)
                && Objects.equals(signature, ((Purchase) other).signature);
    }

    @Override
    public int hashCode() {
        return originalJson.hashCode();
    }
}
