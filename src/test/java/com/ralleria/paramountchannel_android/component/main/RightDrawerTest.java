/*
 * Exercises the right drawer: signing in and out with Twitter, a sign-in refused by the backend,
 * the legal texts, rating the app and recommending it. State is checked both on screen and in
 * ReplacementBackend, whose device and user records show what the app sent. Each test opens the
 * main screen itself, mostly through the Account helpers. Checks on asynchronous work wait with
 * Await.until instead of asserting at once.
 */
package com.ralleria.paramountchannel_android.component.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.Account;
import com.ralleria.paramountchannel_android.Await;
import com.ralleria.paramountchannel_android.FreshStart;
import com.ralleria.paramountchannel_android.MainScreen;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.backend.ReplacementBackend;
import com.ralleria.paramountchannel_android.utils.AppPreferences;
import com.ralleria.paramountchannel_android.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The right drawer: the user's sign-in and sign-out, and its items. */
@RunWith(RobolectricTestRunner.class)
public class RightDrawerTest {

    @Rule
    public final FreshStart freshStart = new FreshStart();

    @Test
    public void signInWithTwitterShowsTheUserAndClosingTheSessionSignsOut() {
        MainContainerActivity main = MainScreen.open();
        // The config menu item is what opens the right drawer, and Account waits for it before any
        // view in it is used.
        shadowOf(main).clickMenuItem(R.id.menu_item_config);
        Account.awaitRightDrawer(main);
        ImageView avatar = (ImageView) main.findViewById(R.id.right_nav_avatar);
        // The placeholder avatar is kept so a later change of drawable can be detected.
        Drawable unknown = avatar.getDrawable();

        main.findViewById(R.id.right_nav_twitter).performClick();
        String callback = Account.signInWithTwitter(main, "cinefila");
        // The callback is passed as the assertion message so a wrong URL shows up in the failure.
        assertTrue(callback, callback.startsWith("pch://android/login?"));
        Await.until("the user", () -> main.findViewById(R.id.right_nav_user_info).getVisibility() == View.VISIBLE);
        assertEquals("@cinefila", ((TextView) main.findViewById(R.id.right_nav_user)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.right_nav_social_buttons).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.right_nav_progress).getVisibility());
        // Two checks together: the drawable must have been replaced, and not by another copy of
        // the unknown-user image.
        Await.until("the avatar", () -> avatar.getDrawable() != unknown
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.img_unknown);
        // The backend's device record must now hold the same user id the app stored in Constants.
        assertEquals(String.valueOf(Constants.BACK_ID_USER), ReplacementBackend.device(Constants.BACK_ID_DEVICE).get("id_user"));

        main.findViewById(R.id.right_nav_close_session).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.right_nav_user_info).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.right_nav_social_buttons).getVisibility());
        // Closing the session must remove the stored Twitter user at once, while the backend side
        // clears later.
        assertNull(AppPreferences.getInstance().getString("twitter_user", null));
        // The app's user id goes back to -1 asynchronously, and only then is the backend's device
        // record expected to have no user.
        Await.until("the sign-out", () -> Constants.BACK_ID_USER == -1);
        assertNull(ReplacementBackend.device(Constants.BACK_ID_DEVICE).get("id_user"));
    }

    @Test
    public void afterASignInTheBackendRefusedTheNextOneSignsIn() {
        MainContainerActivity main = MainScreen.open();
        shadowOf(main).clickMenuItem(R.id.menu_item_config);
        Account.awaitRightDrawer(main);
        // The phone's clock is an hour off the server's: Device.setUser's hash is refused.
        ReplacementBackend.setClockOffset(Duration.ofHours(1));
        main.findViewById(R.id.right_nav_twitter).performClick();
        Account.signInWithTwitter(main, "cinefila");
        // The progress indicator going away marks the end of the refused attempt.
        Await.until("the refusal", () -> main.findViewById(R.id.right_nav_progress).getVisibility() == View.GONE);
        // The social buttons still showing means no user was signed in.
        assertEquals(View.VISIBLE, main.findViewById(R.id.right_nav_social_buttons).getVisibility());

        // The user sets the clock right and signs in again.
        ReplacementBackend.setClockOffset(Duration.ZERO);
        main.findViewById(R.id.right_nav_twitter).performClick();
        Account.signInWithTwitter(main, "cinefila");
        Await.until("the user", () -> main.findViewById(R.id.right_nav_user_info).getVisibility() == View.VISIBLE);
        assertEquals("@cinefila", ((TextView) main.findViewById(R.id.right_nav_user)).getText().toString());
        // The second attempt links the device to the user on the backend, as a first sign-in does.
        assertEquals(String.valueOf(Constants.BACK_ID_USER), ReplacementBackend.device(Constants.BACK_ID_DEVICE).get("id_user"));
    }

    @Test
    public void legalShowsTheLegalNoticeAndItsOtherPages() throws Exception {
        MainContainerActivity main = MainScreen.open();
        Account.chooseInRightDrawer(main, R.id.right_menu_legal);
        // The dialog is found by its fragment tag and its view is read only once it exists.
        Await.until("the legal texts", () -> main.getSupportFragmentManager().findFragmentByTag("DisclaimerDialogFragment") != null);
        View dialog = main.getSupportFragmentManager().findFragmentByTag("DisclaimerDialogFragment").getView();
        TextView title = (TextView) dialog.findViewById(R.id.alerta_titulo);
        WebView page = (WebView) dialog.findViewById(R.id.textos_legales);
        assertEquals("Aviso legal", title.getText().toString());
        // The legal notice loads from the app's bundled assets.
        assertEquals("file:///android_asset/aviso_legal.html", shadowOf(page).getLastLoadedUrl());

        dialog.findViewById(R.id.btn_cookies).performClick();
        assertEquals("Política de cookies", title.getText().toString());
        assertEquals("file:///android_asset/politica_cookies.html", shadowOf(page).getLastLoadedUrl());
        // Opening the asset throws IOException if the page is not bundled, which is why the test
        // declares throws Exception.
        main.getAssets().open("politica_cookies.html").close();
    }

    @Test
    public void rateOpensTheAppsPageInTheStore() {
        MainContainerActivity main = MainScreen.open();
        Account.chooseInRightDrawer(main, R.id.right_menu_rate);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The first choice is the store app's market URI for this package.
        assertEquals("market://details?id=com.ralleria.paramountchannel_android", store.getDataString());
    }

    @Test
    public void withoutAStoreAppRateOpensTheStoresWebPage() {
        MainContainerActivity main = MainScreen.open();
        String webPage = "http://play.google.com/store/apps/details?id=com.ralleria.paramountchannel_android";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        // Only the web page's intent gets a resolving activity; the market URI has none.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webPage)), browser);
        // With activity checks on, starting an intent that no activity resolves throws, which
        // pushes the app to its web page fallback.
        shadowOf(main.getApplication()).checkActivities(true);

        Account.chooseInRightDrawer(main, R.id.right_menu_rate);
        assertEquals(webPage, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void recommendSharesTheAppAndTellsTheBackendForASignedInUser() {
        MainContainerActivity main = Account.openSignedInWithTwitter("cinefila");
        Account.chooseInRightDrawer(main, R.id.right_menu_reocmmend);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.share_app), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(main.getString(R.string.share_app_html), share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        // The backend counts the share against the signed-in user, so a share count of "1" proves
        // it was told.
        Await.until("the share on the backend", () -> "1".equals(ReplacementBackend.user(Constants.BACK_ID_USER).get("shares")));
    }
}
