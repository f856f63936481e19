/*
 * Checks the splash's push registration under Robolectric. With Play services available, a token
 * is stored in AppPreferences under gcm_registration_token and matches the token
 * ReplacementBackend holds for the device. Without them, the Play services dialog leads to the
 * store, and after the return a snackbar shows and no token is stored. The splash is built
 * directly with Robolectric, so only its own start runs.
 */
package com.ralleria.paramountchannel_android.component.splash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.ralleria.paramountchannel_android.Await;
import com.ralleria.paramountchannel_android.FreshStart;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.backend.ReplacementBackend;
import com.ralleria.paramountchannel_android.utils.AppPreferences;
import com.ralleria.paramountchannel_android.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The splash registers the device for push once the device check is through. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @Rule
    public final FreshStart freshStart = new FreshStart();

    /** The token is kept only once Device.setNotificationToken has taken it for this device. */
    @Test
    public void withPlayServicesTheTokenReachesTheBackendAndIsKept() {
        // Set before the splash is built, so its check during start sees Play services as
        // available.
        GoogleApiAvailability.setPlayServicesAvailable(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Await.until("the push token", () -> AppPreferences.getInstance().getString("gcm_registration_token", null) != null);
        String token = AppPreferences.getInstance().getString("gcm_registration_token", null);
        // Non-empty and equal to the device record's token: the stored value is the one the
        // backend holds for BACK_ID_DEVICE.
        assertFalse(token.isEmpty());
        assertEquals(token, ReplacementBackend.device(Constants.BACK_ID_DEVICE).get("token"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The success path shows neither a dialog nor a snackbar.
        assertNull(splash.findViewById(android.support.design.R.id.snackbar_text));
    }

    /** Play services' dialog sends the user to the store; back from it, the splash tries again and says it can't. */
    @Test
    public void withoutPlayServicesTheSplashShowsTheirDialogAndThenItsMessage() {
        // The dialog awaited is the one the splash shows when the Play services check does not
        // pass.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Await.until("Play services' dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's handling start the store activity before it is
        // read back.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult store = shadowOf(splash).getNextStartedActivityForResult();
        // The started intent must target the Play Store details page for Google Play services.
        assertEquals("market://details?id=com.google.android.gms", store.intent.getDataString());

        // The store's request is answered with RESULT_CANCELED and no data, the return the splash
        // reacts to.
        shadowOf(splash).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        Await.until("the message", () -> splash.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals(splash.getString(R.string.error_play_services_availability),
                ((TextView) splash.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        // No token is stored on this path.
        assertNull(AppPreferences.getInstance().getString("gcm_registration_token", null));
    }
}
