/*
 * Stand-in for the billing library's connection state listener: onBillingServiceDisconnected() when the connection to the
 * store was lost, onBillingSetupFinished(result) when the connection's setup has finished.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
