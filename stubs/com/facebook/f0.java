/*
 * Stand-in for the Facebook SDK's access token tracker: from its creation, and again after a(),
 * it hears each change of the current token (c0) until b() stops it.
 */
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class f0 {

    private static final List<f0> tracking = new CopyOnWriteArrayList<>();

    protected f0() {
        a();
    }

    public void a() {
        if (!tracking.contains(this)) {
            tracking.add(this);
        }
    }

    public void b() {
        tracking.remove(this);
    }

    protected abstract void a(c0 oldAccessToken, c0 currentAccessToken);

    static void tell(c0 oldAccessToken, c0 currentAccessToken) {
        for (f0 tracker : tracking) {
            tracker.a(oldAccessToken, currentAccessToken);
        }
    }
}
