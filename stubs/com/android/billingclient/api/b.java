/*
 * Stand-in for the billing library's answer listener of an acknowledgement.
 */
package com.android.billingclient.api;

public interface b {

    void a(g billingResult);
}
