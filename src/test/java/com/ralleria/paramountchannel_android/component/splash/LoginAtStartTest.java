/*
 * Covers the splash's login choice under Robolectric. It checks a Twitter sign-in that succeeds,
 * one the user backs out of, one the backend refuses and one cancelled on Twitter's page. It also
 * checks a Facebook login that ends cancelled and a returning Twitter user's silent sign-in. Each
 * test starts from FreshStart and checks the splash's views, Constants.isLogged, AppPreferences,
 * ReplacementBackend's device and user records, and whether the splash started another activity.
 * ReplacementBackend.setClockOffset is how a refused request is set up; Constants.BACK_ID_USER and
 * BACK_ID_DEVICE link the app's state to the backend's records.
 */
package com.ralleria.paramountchannel_android.component.splash;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.Account;
import com.ralleria.paramountchannel_android.Await;
import com.ralleria.paramountchannel_android.FreshStart;
import com.ralleria.paramountchannel_android.MainScreen;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.backend.ReplacementBackend;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.model.LeftMenuItem;
import com.ralleria.paramountchannel_android.social.FacebookConnect;
import com.ralleria.paramountchannel_android.utils.AppPreferences;
import com.ralleria.paramountchannel_android.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in on the first run's login choice, and a returning user's start. */
@RunWith(RobolectricTestRunner.class)
public class LoginAtStartTest {

    @Rule
    public final FreshStart freshStart = new FreshStart();

    @Test
    public void twitterSignInRegistersTheUserAndOpensTheMainScreenWithIt() {
        SplashActivity splash = MainScreen.loginChoice();
        splash.findViewById(R.id.splash_twitter).performClick();
        // The full-screen loading appears as soon as the Twitter button is tapped, before any
        // sign-in answer.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.fullscreen_loading).getVisibility());

        String callback = Account.signInWithTwitter(splash, "cinefila");
        // Passing callback as the assertion's message prints the actual URL if the scheme or path
        // differs.
        assertTrue(callback, callback.startsWith("pch://android/loginsplash?"));
        MainContainerActivity main = MainScreen.after(splash);
        assertEquals(1, Constants.isLogged);
        // Registration links device and user: the device record's id_user equals BACK_ID_USER as
        // text, and the user record's type is "1" after this Twitter sign-in.
        assertEquals(String.valueOf(Constants.BACK_ID_USER), ReplacementBackend.device(Constants.BACK_ID_DEVICE).get("id_user"));
        assertEquals("1", ReplacementBackend.user(Constants.BACK_ID_USER).get("type"));
        assertEquals("cinefila", ReplacementBackend.user(Constants.BACK_ID_USER).get("name"));
        assertEquals("cinefila", ((TextView) main.findViewById(R.id.right_nav_user)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.right_nav_user_info).getVisibility());
        // Once signed in, the right drawer shows the user block and hides the social buttons.
        assertEquals(View.GONE, main.findViewById(R.id.right_nav_social_buttons).getVisibility());
    }

    @Test
    public void backClosesTheTwitterSignInAndLeavesTheLoginChoice() {
        SplashActivity splash = MainScreen.loginChoice();
        splash.findViewById(R.id.splash_twitter).performClick();
        // Back is pressed only once the web view exists and Constants.IS_TWITTER_LOGIN is set, so
        // it meets the Twitter flow and not the bare splash.
        Await.until("the Twitter sign-in page", () -> splash.findViewById(R.id.webview) != null && Constants.IS_TWITTER_LOGIN);

        splash.onBackPressed();
        assertNull(splash.findViewById(R.id.webview));
        assertEquals(View.GONE, splash.findViewById(R.id.fullscreen_loading).getVisibility());
        // Back closes only the web view and the loading: the splash stays open with its login
        // choice showing.
        assertFalse(splash.isFinishing());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_login).getVisibility());
    }

    @Test
    public void aSignInTheBackendRefusesLeavesTheLoginChoiceWithItsMessage() {
        SplashActivity splash = MainScreen.loginChoice();
        // From here the phone's clock is an hour off the server's: Device.setUser's hash is refused.
        ReplacementBackend.setClockOffset(Duration.ofHours(1));
        splash.findViewById(R.id.splash_twitter).performClick();
        Account.signInWithTwitter(splash, "cinefila");

        String refused = splash.getString(R.string.error_login_in_server);
        // The toast is awaited because the refusal comes after the sign-in; then nothing of it may
        // remain: no loading, isLogged 0, no stored twitter_user and no next activity.
        Await.until("the message", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, splash.findViewById(R.id.fullscreen_loading).getVisibility());
        assertEquals(0, Constants.isLogged);
        assertNull(AppPreferences.getInstance().getString("twitter_user", null));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** The Facebook stand-in can sign nobody in: every login ends as the user backing out of it. */
    @Test
    public void aCancelledFacebookSignInLeavesTheLoginChoiceWithNobodySignedIn() {
        // Clearing the log first keeps a "canceled" line from an earlier test from ending the wait
        // below at once.
        ShadowLog.clear();
        SplashActivity splash = MainScreen.loginChoice();
        splash.findViewById(R.id.splash_facebook).performClick();
        // FacebookConnect logs under its simple class name; a message containing "canceled" is the
        // signal awaited.
        Await.until("Facebook's answer", () -> ShadowLog.getLogsForTag(FacebookConnect.class.getSimpleName()).stream()
                .anyMatch(log -> log.msg.contains("canceled")));

        // Three seconds of main-looper time let any delayed work after the cancellation run before
        // the screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_login).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.fullscreen_loading).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(0, Constants.isLogged);
        assertNull(AppPreferences.getInstance().getString("facebook_user", null));
    }

    @Test
    public void aReturningTwitterUserIsSignedInAgainWithoutTheLoginChoice() {
        Account.openSignedInWithTwitter("cinefila");
        // The first run's user id is kept to show that the silent sign-in reuses it instead of
        // registering a new user.
        int user = Constants.BACK_ID_USER;

        SplashActivity splash = Account.startAgain();
        Await.until("the silent sign-in", () -> Constants.isLogged == 1);
        MainContainerActivity main = MainScreen.after(splash);
        assertEquals(user, Constants.BACK_ID_USER);
        // On the restart the login choice stays hidden.
        assertEquals(View.GONE, splash.findViewById(R.id.splash_login).getVisibility());
        assertEquals("cinefila", ((TextView) main.findViewById(R.id.right_nav_user)).getText().toString());
    }

    @Test
    public void aReturningTwitterUserGetsTheMainScreenOnlyOnce() {
        Account.openSignedInWithTwitter("cinefila");

        SplashActivity splash = Account.startAgain();
        // The phone's clock stands still while the silent sign-in opens the main screen, as it does
        // well inside the splash's two seconds; then the splash's timer runs out.
        long end = System.currentTimeMillis() + 15000;
        // Runs the main looper one idle at a time, capped at 15 seconds of wall time, and stops at
        // the first started activity so MainScreen.after can take it before the splash's timer
        // runs.
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        MainScreen.after(splash);
        // The array reference is kept so that a new assignment to Constants.LEFT_MENU_ITEMS shows
        // the timer's path has run; != compares identity, not contents.
        LeftMenuItem[] menu = Constants.LEFT_MENU_ITEMS;
        Await.until("the splash's timer to run out and load the menu", () -> Constants.LEFT_MENU_ITEMS != menu);
        // Once the timer has run, any further started activity would be the main screen opened a
        // second time.
        assertNull("the main screen opened a second time", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void cancellingTheTwitterSignInTakesTheLoadingAwayAndLeavesTheLoginChoice() {
        SplashActivity splash = MainScreen.loginChoice();
        splash.findViewById(R.id.splash_twitter).performClick();
        Await.until("the Twitter sign-in page", () -> {
            WebView popup = (WebView) splash.findViewById(R.id.webview);
            return popup != null && shadowOf(popup).getLastLoadedUrl() != null;
        });
        WebView popup = (WebView) splash.findViewById(R.id.webview);
        // The request token comes from the oauth_token parameter of the URL the web view loaded,
        // and is sent back in the denied callback.
        String requestToken = Uri.parse(shadowOf(popup).getLastLoadedUrl()).getQueryParameter("oauth_token");
        // Twitter sends a user who cancels back to the callback with "denied" and no verifier.
        assertTrue(shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup,
                "pch://android/loginsplash?denied=" + requestToken));

        // The true return above means the app's WebViewClient took the denied callback; the wait
        // is for its handling to hide the loading.
        Await.until("the full-screen loading to go", () ->
                splash.findViewById(R.id.fullscreen_loading).getVisibility() == View.GONE);
        // The cancellation shows exactly one toast; the web view is removed and the login choice
        // is visible again.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(splash.findViewById(R.id.webview));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_login).getVisibility());
        assertEquals(0, Constants.isLogged);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
