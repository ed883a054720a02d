/*
 * Stand-in for the billing library's result of a call: its response code (b(); 0 is OK) and a
 * message for the developer (a()).
 */
package com.android.billingclient.api;

public class g {

    private final int responseCode;
    private final String debugMessage;

    g(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public String a() {
        return debugMessage;
    }

    public int b() {
        return responseCode;
    }
}
