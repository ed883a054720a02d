/*
 * Stand-in for the Facebook SDK's login manager: b(activity, permissions) opens the Facebook
 * sign-in, which completes only when a test's own call (completeSignIn) says the user signed in;
 * the token becomes current and the registered callback hears the result. a() signs out.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.c0;
import com.facebook.k;
import com.facebook.m;

import java.util.Collection;

public class o {

    private static final o instance = new o();

    private m<q> callback;
    private boolean signingIn;

    public static o b() {
        return instance;
    }

    public void a(k callbackManager, m<q> callback) {
        this.callback = callback;
    }

    public void a() {
        c0.a(null);
    }

    public void b(Activity activity, Collection<String> permissions) {
        signingIn = true;
    }

    /**
     * The user signed in on the open Facebook sign-in.
     */
    public void completeSignIn(c0 token) {
        if (!signingIn) {
            throw new IllegalStateException("No Facebook sign-in is open");
        }
        signingIn = false;
        c0.a(token);
        callback.a(new q());
    }
}
