/*
 * Stand-in for the Facebook SDK's Graph API response (a sign-in service that is not served here):
 * there is no Graph server, so a response carries no data.
 */
package com.facebook;

public class GraphResponse {
}
