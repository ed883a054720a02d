/*
 * Stand-in for the billing library's answer listener of a consumption: the result and the
 * purchase token consumed.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
