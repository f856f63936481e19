/*
 * Stand-in for Adobe Mobile analytics (an analytics service that is not served here): states and
 * actions are recorded nowhere and sent nowhere.
 */
package com.adobe.mobile;

import java.util.Map;

public final class Analytics {

    public static void trackState(String state, Map<String, Object> contextData) {
    }

    public static void trackAction(String action, Map<String, Object> contextData) {
    }
}
