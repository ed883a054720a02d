/*
 * Stand-in for the billing library's purchase, read from its original JSON (as the store signs it)
 * and the signature: the order id (a()), the JSON (b()), the state (c(); 1 purchased, 2 pending),
 * the purchase token (d()), the signature (e()), the SKUs bought (f()) and whether the purchase was
 * acknowledged (g()). Two purchases with the same JSON and signature are equal.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class j {

    private final String originalJson;
    private final String signature;
    private final JSONObject purchase;

    public j(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.purchase = new JSONObject(originalJson);
    }

    public String a() {
        return purchase.optString("orderId");
    }

    public String b() {
        return originalJson;
    }

    public int c() {
        return purchase.optInt("purchaseState");
    }

    public String d() {
        return purchase.optString("purchaseToken");
    }

    public String e() {
        return signature;
    }

    public ArrayList<String> f() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(purchase.optString("productId"));
        return skus;
    }

    public boolean g() {
        return purchase.optBoolean("acknowledged");
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof j && originalJson.equals(((j) other).originalJson)
                && Objects.equals(signature, ((j) other).signature);
    }

    @Override
    public int hashCode() {
        return originalJson.hashCode();
    }
}
