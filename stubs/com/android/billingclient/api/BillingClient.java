/*
 * Stand-in for the billing library's client, built with newBuilder(context) and its builder. It talks to the store
 * on the device (Store): startConnection connects, at once and with code 0, and isReady tells
 * whether it is connected; then it launches purchase flows, queries purchases and SKU details, and
 * acknowledges and consumes purchases. Like the library, it answers its listeners on the main
 * thread; while disconnected it answers -1.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BillingClient {

    private static final BillingResult OK = new BillingResult(0, "");
    private static final BillingResult DISCONNECTED = new BillingResult(-1, "Service disconnected");
    private static final BillingResult NOT_OWNED = new BillingResult(8, "Item not owned");

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Store store;
    private final PurchasesUpdatedListener purchasesListener;
    private BillingClientStateListener stateListener;
    private volatile boolean connected;

    private BillingClient(Store store, PurchasesUpdatedListener purchasesListener) {
        this.store = store;
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return connected;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        this.stateListener = stateListener;
        connected = true;
        store.connect(this);
        mainThread.post(() -> stateListener.onBillingSetupFinished(OK));
    }

    /**
     * The store dropped the connection.
     */
    void disconnect() {
        connected = false;
        mainThread.post(() -> stateListener.onBillingServiceDisconnected());
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return DISCONNECTED;
        }
        store.openFlow(params.skuDetails);
        return OK;
    }

    /**
     * The store tells that the open flow was paid.
     */
    void purchased(Purchase purchase) {
        mainThread.post(() -> purchasesListener.onPurchasesUpdated(OK, Collections.singletonList(purchase)));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        List<Purchase> purchases = connected ? store.purchases(skuType) : null;
        BillingResult result = connected ? OK : DISCONNECTED;
        mainThread.post(() -> listener.onQueryPurchasesResponse(result, purchases));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = connected ? store.details(params.type, params.skus) : null;
        BillingResult result = connected ? OK : DISCONNECTED;
        mainThread.post(() -> listener.onSkuDetailsResponse(result, details));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result = !connected ? DISCONNECTED : store.acknowledge(params.purchaseToken) ? OK : NOT_OWNED;
        mainThread.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        BillingResult result = !connected ? DISCONNECTED : store.consume(params.purchaseToken) ? OK : NOT_OWNED;
        mainThread.post(() -> listener.onConsumeResponse(result, params.purchaseToken));
    }

    public static class Builder {

        private final Context context;
        private PurchasesUpdatedListener purchasesListener;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * Allows pending purchases; the stand-in's store makes none.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener purchasesListener) {
            this.purchasesListener = purchasesListener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(Store.of(context), purchasesListener);
        }
    }
}
