/*
 * Stand-in for Google sign-in's options: the default sign-in (t) and its builder (a).
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions t = new GoogleSignInOptions();

    public static class a {

        public a(GoogleSignInOptions options) {
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions();
        }
    }
}
