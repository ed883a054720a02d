/*
 * Stand-in for the Facebook SDK's sign-in result, which a completed sign-in hands to the callback.
 */
package com.facebook.login;

public class q {
}
