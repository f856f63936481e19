/*
 * Filters push intents by action and forwards the message text to the view only for the GCM
 * receive action.
 */
package com.ralleria.paramountchannel_android.component.notification;

public class NotificationPresenterImpl implements NotificationPresenter {

    private NotificationView mView;

    public NotificationPresenterImpl(NotificationView view) {
        mView = view;
    }

    @Override
    public void onNotificationIntentReceived(String action, String messageType, String msg) {
        // A null action throws NullPointerException, because equals is called on it.
        if(action.equals("com.google.android.c2dm.intent.RECEIVE")) {
            mView.showNotification(msg);
        }
    }
}
