/*
 * Stand-in for the billing library's client, built with a(context) and its builder (b() allows
 * pending purchases, a(listener) sets the purchases listener, a() builds). It talks to the store
 * on the device (Store): a(stateListener) connects, at once and with code 0, and a() tells whether
 * it is connected; then it launches purchase flows, queries purchases and SKU details, and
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

public class c {

    private static final g OK = new g(0, "");
    private static final g DISCONNECTED = new g(-1, "Service disconnected");
    private static final g NOT_OWNED = new g(8, "Item not owned");

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Store store;
    private final l purchasesListener;
    private e stateListener;
    private volatile boolean connected;

    private c(Store store, l purchasesListener) {
        this.store = store;
        this.purchasesListener = purchasesListener;
    }

    public static a a(Context context) {
        return new a(context);
    }

    public boolean a() {
        return connected;
    }

    public void a(e stateListener) {
        this.stateListener = stateListener;
        connected = true;
        store.connect(this);
        mainThread.post(() -> stateListener.a(OK));
    }

    /**
     * The store dropped the connection.
     */
    void disconnect() {
        connected = false;
        mainThread.post(() -> stateListener.a());
    }

    public g a(Activity activity, f params) {
        if (!connected) {
            return DISCONNECTED;
        }
        store.openFlow(params.skuDetails);
        return OK;
    }

    /**
     * The store tells that the open flow was paid.
     */
    void purchased(j purchase) {
        mainThread.post(() -> purchasesListener.a(OK, Collections.singletonList(purchase)));
    }

    public void a(String skuType, k listener) {
        List<j> purchases = connected ? store.purchases(skuType) : null;
        g result = connected ? OK : DISCONNECTED;
        mainThread.post(() -> listener.a(result, purchases));
    }

    public void a(n params, o listener) {
        List<m> details = connected ? store.details(params.type, params.skus) : null;
        g result = connected ? OK : DISCONNECTED;
        mainThread.post(() -> listener.a(result, details));
    }

    public void a(com.android.billingclient.api.a params, b listener) {
        g result = !connected ? DISCONNECTED : store.acknowledge(params.purchaseToken) ? OK : NOT_OWNED;
        mainThread.post(() -> listener.a(result));
    }

    public void a(h params, i listener) {
        g result = !connected ? DISCONNECTED : store.consume(params.purchaseToken) ? OK : NOT_OWNED;
        mainThread.post(() -> listener.a(result, params.purchaseToken));
    }

    public static class a {

        private final Context context;
        private l purchasesListener;

        a(Context context) {
            this.context = context;
        }

        /**
         * Allows pending purchases; the stand-in's store makes none.
         */
        public a b() {
            return this;
        }

        public a a(l purchasesListener) {
            this.purchasesListener = purchasesListener;
            return this;
        }

        public c a() {
            return new c(Store.of(context), purchasesListener);
        }
    }
}
