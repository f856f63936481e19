/*
 * Feeds GCM broadcasts through the app's receiver and service inside the test environment and
 * checks what reaches the notification manager. receive sends the broadcast, idles the main looper
 * so the receiver runs, asserts that it started GcmIntentService, and then runs that service by
 * hand on the handed-over intent. The message test then fires the notification's content intent
 * and checks that it opens the splash screen as a launcher start; the registration test checks
 * that nothing is posted.
 */
package com.ralleria.paramountchannel_android.component.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.component.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message from GCM: the receiver hands it to the service, which shows it as a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Fields initialise per test instance, and JUnit makes a new instance for each test method.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void aPushMessageIsShownAsANotificationThatOpensTheApp() throws Exception {
        receive(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Esta noche, El último faro"));

        // The notification is looked up by the service's NOTIFICATION_ID; under any other id this
        // gives null and the next line fails.
        Notification notification = shadowOf(notifications).getNotification(GcmIntentService.NOTIFICATION_ID);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        assertEquals("Esta noche, El último faro", shadowOf(notification).getContentText().toString());
        // Sending the PendingIntent records the activity start on the shadow application, which
        // getNextStartedActivity then returns.
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, opened.getAction());
        assertTrue(opened.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void aRegistrationResultShowsNothing() {
        receive(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "token"));
        // The registration broadcast takes the same receiver and service path; only the absence of
        // any posted notification is checked.
        assertEquals(0, shadowOf(notifications).size());
    }

    /** GCM's broadcast to this app, then the service the receiver starts for it. */
    private void receive(Intent gcmBroadcast) {
        // GCM broadcasts carry the app's package as a category, so the test adds it for the
        // receiver's filter to match.
        app.sendBroadcast(gcmBroadcast.addCategory(app.getPackageName()));
        // Broadcast delivery is queued on the main looper; idling it runs the receiver before the
        // started service is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent handedOver = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), handedOver.getComponent().getClassName());
        // Started services are only recorded, not run, so the test builds the IntentService itself
        // and calls handleIntent synchronously on the recorded intent.
        Robolectric.buildIntentService(GcmIntentService.class, handedOver).create().handleIntent();
    }
}
