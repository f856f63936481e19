/*
 * Implemented by the service to post a notification that carries the message text.
 */
package com.ralleria.paramountchannel_android.component.notification;

public interface NotificationView {

    public void showNotification(String msg);
}
