/*
 * Lets the host activity learn when an alert is unsubscribed or subscribed.
 */
package com.ralleria.paramountchannel_android.component.settings.alerts;

public interface AlertsCallback {

    void onAlertUnsubscribed(String id);

    void onAlertSubscribed(String id, String showName);

}
