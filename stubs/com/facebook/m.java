/*
 * Stand-in for the Facebook SDK's sign-in callback: a(result) on success, a() when cancelled,
 * a(error) on failure.
 */
package com.facebook;

public interface m<RESULT> {

    void a(RESULT result);

    void a();

    void a(o error);
}
