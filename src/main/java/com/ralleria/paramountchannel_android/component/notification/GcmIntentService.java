/*
 * Handles incoming push-message intents on a background worker and posts notifications for them.
 * onHandleIntent reads the action, the GCM message type and the "message" extra, then passes them
 * to the presenter. The presenter calls back showNotification only for receive actions. Afterwards
 * the service signals completion to GcmBroadcastReceiver. showNotification builds an
 * auto-cancelling notification with the default sound that reopens the app through SplashActivity.
 */
package com.ralleria.paramountchannel_android.component.notification;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.component.splash.SplashActivity;

public class GcmIntentService extends IntentService implements NotificationView {


    /**
     * Because the id is fixed, each new notification replaces the one before it rather than
     * stacking.
     */
    public static final int NOTIFICATION_ID = 1;

    private NotificationManager mNotificationManager;

    private final String TAG = GcmIntentService.class.getSimpleName();

    NotificationPresenter mPresenter;

    public GcmIntentService() {
        super("GcmIntentService");

        mPresenter = new NotificationPresenterImpl(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

        String messageType = gcm.getMessageType(intent);

        // msg stays empty only when there are no extras; if the extras lack "message", msg becomes
        // null.
        String msg = "";

        if (extras != null) {
            msg = extras.getString("message");
        }

        Log.i("GCM", "Received intent " + action + ", " + messageType + ", " + msg);
        mPresenter.onNotificationIntentReceived(action, messageType, msg);

        // Runs after the presenter returns, so completion is signalled whether or not a
        // notification was posted.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }


    @Override
    public void showNotification(String msg) {

        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent myIntent = new Intent(this, SplashActivity.class);
        myIntent.setAction(Intent.ACTION_MAIN);
        myIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, myIntent, 4194304);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification_2)
                .setContentTitle(getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setSound(alarmSound)
                .setContentText(msg)
                .setColor(getResources().getColor(R.color.blue_menu))
                .setAutoCancel(true);

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
