/*
 * Stand-in for the store app on the device that the billing client (BillingClient) talks to, one per
 * application. It offers SKU details and holds paid purchases only where a test's own call says
 * so: offer(sku, type, price) puts a product on offer; pay() pays the purchase flow that the app
 * launched last, which the store then holds and the client's purchases listener hears of;
 * disconnect() drops the client's connection. Acknowledging marks a held purchase, consuming
 * gives it up. A digest of a purchase's JSON stands in for the store's signature.
 */
package com.android.billingclient.api;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Store {

    private static final Map<Context, Store> stores = new WeakHashMap<>();

    private final Map<String, SkuDetails> offers = new HashMap<>();
    private final List<Held> purchases = new ArrayList<>();
    private BillingClient client;
    private SkuDetails openFlow;
    private int orders;

    public static synchronized Store of(Context context) {
        return stores.computeIfAbsent(context.getApplicationContext(), key -> new Store());
    }

    public synchronized void offer(String sku, String skuType, String price) {
        offers.put(sku, new SkuDetails(sku, skuType, price));
    }

    public void pay() {
        Purchase purchase;
        synchronized (this) {
            if (openFlow == null) {
                throw new IllegalStateException("No purchase flow is open");
            }
            Held held = new Held(openFlow, "order-" + ++orders, UUID.randomUUID().toString());
            purchases.add(held);
            openFlow = null;
            purchase = held.purchase();
        }
        client.purchased(purchase);
    }

    public void disconnect() {
        client.disconnect();
    }

    public synchronized boolean isConnected() {
        return client != null && client.isReady();
    }

    synchronized void connect(BillingClient client) {
        this.client = client;
    }

    synchronized void openFlow(SkuDetails skuDetails) {
        openFlow = skuDetails;
    }

    synchronized List<SkuDetails> details(String skuType, List<String> skus) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : skus) {
            SkuDetails offer = offers.get(sku);
            if (offer != null && offer.type.equals(skuType)) {
                details.add(offer);
            }
        }
        return details;
    }

    synchronized List<Purchase> purchases(String skuType) {
        List<Purchase> held = new ArrayList<>();
        for (Held purchase : purchases) {
            if (purchase.skuDetails.type.equals(skuType)) {
                held.add(purchase.purchase());
            }
        }
        return held;
    }

    synchronized boolean acknowledge(String purchaseToken) {
        for (Held purchase : purchases) {
            if (purchase.token.equals(purchaseToken)) {
                purchase.acknowledged = true;
                return true;
            }
        }
        return false;
    }

    synchronized boolean consume(String purchaseToken) {
        return purchases.removeIf(purchase -> purchase.token.equals(purchaseToken));
    }

    private static class Held {

        final SkuDetails skuDetails;
        final String orderId;
        final String token;
        boolean acknowledged;

        Held(SkuDetails skuDetails, String orderId, String token) {
            this.skuDetails = skuDetails;
            this.orderId = orderId;
            this.token = token;
        }

        Purchase purchase() {
            try {
                String json = new JSONObject().put("orderId", orderId).put("productId", skuDetails.sku)
                        .put("purchaseToken", token).put("purchaseState", 1).put("acknowledged", acknowledged).toString();
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
                return new Purchase(json, Base64.getEncoder().encodeToString(digest));
            } catch (JSONException | NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
