/*
 * Stand-in for a Google account signed in: its e-mail (x()) and display name (t()).
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String email;
    private final String displayName;

    public GoogleSignInAccount(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }

    public String x() {
        return email;
    }

    public String t() {
        return displayName;
    }
}
