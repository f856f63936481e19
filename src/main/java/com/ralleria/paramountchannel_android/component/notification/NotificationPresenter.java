/*
 * Decides which received push intents produce a visible notification.
 */
package com.ralleria.paramountchannel_android.component.notification;

public interface NotificationPresenter {

    void onNotificationIntentReceived(String action, String messageType, String msg);
}
