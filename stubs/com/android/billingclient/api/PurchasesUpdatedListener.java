/*
 * Stand-in for the billing library's purchases listener: told the result of a purchase flow and
 * the purchases it made.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
