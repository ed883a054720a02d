/*
 * Stand-in for the Facebook SDK's exception, the error of a sign-in (m.a(o)).
 */
package com.facebook;

public class o extends RuntimeException {
}
