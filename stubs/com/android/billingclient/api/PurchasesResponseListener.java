/*
 * Stand-in for the billing library's answer listener of a purchases query: the result and the
 * purchases of the type asked for.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
