// Stand-in for the Facebook SDK's FacebookException, written from this project's callers only.
package com.facebook;

public class FacebookException extends RuntimeException {
}
