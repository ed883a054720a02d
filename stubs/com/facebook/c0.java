/*
 * Stand-in for the Facebook SDK's access token (the SDK is not rebuilt here): a signed-in user's
 * id (a()) and name (b()), and the current token that the trackers (f0) follow. Like the SDK's
 * cache, it keeps the last token of a sign-in, which g() makes current again.
 */
package com.facebook;

public class c0 {

    private static c0 current;
    private static c0 cached;

    private final String userId;
    private final String name;

    public c0(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public String a() {
        return userId;
    }

    public String b() {
        return name;
    }

    /**
     * Sets the current token; the trackers that track hear the change.
     */
    public static void a(c0 token) {
        c0 old = current;
        current = token;
        if (token != null) {
            cached = token;
        }
        f0.tell(old, token);
    }

    /**
     * Refreshes the current token from the cache.
     */
    public static void g() {
        a(cached);
    }
}
