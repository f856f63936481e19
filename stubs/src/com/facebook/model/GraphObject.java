/*
 * Stand-in for the Facebook SDK 3.x Graph object (a sign-in service that is not served here): the
 * fields of a Graph API reply by name.
 */
package com.facebook.model;

import java.util.Map;

public interface GraphObject {

    Map<String, Object> asMap();
}
