/*
 * Stand-in for Google sign-in: a(context, options) gives the client, a(data) reads the account
 * from the sign-in page's result. Only a test's own call (signedIn) makes the result of a
 * completed sign-in; any other result fails with status 12501 (cancelled).
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import unnamed.SignInResultTask;

public class a {

    private static final String EMAIL = "email";
    private static final String DISPLAY_NAME = "displayName";

    public static b a(Context context, GoogleSignInOptions options) {
        return new b();
    }

    public static SignInResultTask<GoogleSignInAccount> a(Intent data) {
        if (data == null || !data.hasExtra(EMAIL)) {
            return new SignInResultTask<>(null, new com.google.android.gms.common.api.b(12501));
        }
        return new SignInResultTask<>(new GoogleSignInAccount(data.getStringExtra(EMAIL), data.getStringExtra(DISPLAY_NAME)), null);
    }

    /**
     * The result that the Google sign-in page gives when the user signed in with this account.
     */
    public static Intent signedIn(String email, String displayName) {
        return new Intent().putExtra(EMAIL, email).putExtra(DISPLAY_NAME, displayName);
    }
}
