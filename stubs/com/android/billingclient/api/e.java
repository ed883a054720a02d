/*
 * Stand-in for the billing library's connection state listener: a() when the connection to the
 * store was lost, a(result) when the connection's setup has finished.
 */
package com.android.billingclient.api;

public interface e {

    void a();

    void a(g billingResult);
}
