/*
 * Stand-in for the Facebook SDK's error type (a sign-in service that is not served here).
 */
package com.facebook;

public class FacebookException extends RuntimeException {
}
