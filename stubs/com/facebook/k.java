/*
 * Stand-in for the Facebook SDK's callback manager, which takes the activity results of the
 * Facebook sign-in page. The stand-in's sign-in page ends through login.o's completeSignIn, so no
 * result is its own.
 */
package com.facebook;

import android.content.Intent;

public interface k {

    boolean a(int requestCode, int resultCode, Intent data);

    class a {

        public static k a() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
