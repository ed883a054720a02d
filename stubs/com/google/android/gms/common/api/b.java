/*
 * Stand-in for Google Play services' API exception: a failed call with its status code (b()).
 */
package com.google.android.gms.common.api;

public class b extends Exception {

    private final int statusCode;

    public b(int statusCode) {
        super("Status " + statusCode);
        this.statusCode = statusCode;
    }

    public int b() {
        return statusCode;
    }
}
