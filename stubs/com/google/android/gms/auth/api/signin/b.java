/*
 * Stand-in for Google sign-in's client: i() is the intent of the Google sign-in page, k() signs
 * out (nothing is kept here to sign out of).
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class b {

    public Intent i() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public void k() {
    }
}
