package com.ralleria.paramountchannel_android;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.webkit.WebView;

import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.splash.SplashActivity;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's account in the app for the tests that go through the app's own screens: signing in
 * with Twitter in the app's own login popup, starting the app again as a returning user, the
 * right drawer's settings.
 */
public final class Account {
    private Account() {
    }

    /**
     * The user's part of a Twitter sign-in in the activity's login popup. Robolectric's WebView
     * loads no pages, so this sends the replacement backend's sign-in form (name and password, as
     * the page does) for the page the popup was given, and hands the address the server then sends
     * the browser to, the app's pch://android/login… callback, to the popup's own WebViewClient.
     * Returns that callback URL.
     */
    public static String signInWithTwitter(Activity activity, String name) {
        // The popup's WebView appears, and is given its page, only after the activity reacts to
        // the tap. Both conditions are awaited.
        Await.until("the Twitter sign-in page", () -> {
            WebView popup = (WebView) activity.findViewById(R.id.webview);
            return popup != null && shadowOf(popup).getLastLoadedUrl() != null;
        });
        WebView popup = (WebView) activity.findViewById(R.id.webview);
        // The page is read again from the shadow, after the wait, because the lambda's copy is out
        // of scope.
        String callback = submitSignInForm(shadowOf(popup).getLastLoadedUrl(), name);
        // The test fails unless the popup's client takes the callback over instead of letting the
        // WebView load it.
        assertTrue(shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, callback));
        return callback;
    }

    /** The first run: the launcher, "Twitter" on the login choice, sign-in as name, the main screen. */
    public static MainContainerActivity openSignedInWithTwitter(String name) {
        // The first run's login choice must be visible before the Twitter button is tapped.
        SplashActivity splash = MainScreen.loginChoice();
        splash.findViewById(R.id.splash_twitter).performClick();
        signInWithTwitter(splash, name);
        return MainScreen.after(splash);
    }

    /**
     * Starts the app again, as a new process does: what the last one kept in memory is gone (the
     * signed-in state, the sections, the Twitter client), only its stored preferences remain.
     * Returns the splash, which goes on by itself.
     */
    public static SplashActivity startAgain() {
        // Memory is cleared before the splash is built, so the new splash sees only stored
        // preferences.
        FreshStart.newProcess();
        // setup() takes the splash through create, start and resume, as a launch does.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Taps an item of the main screen's right drawer (the user's settings). */
    public static void chooseInRightDrawer(MainContainerActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.right_nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** Waits until the right drawer is open. */
    public static void awaitRightDrawer(MainContainerActivity main) {
        DrawerLayout drawers = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // Robolectric draws no frames: the drawer's slide moves on here as each frame's drawing would move it.
        Await.until("the right drawer", () -> {
            drawers.computeScroll();
            return drawers.isDrawerOpen(GravityCompat.END);
        });
    }

    private static String submitSignInForm(String page, String name) {
        try {
            // The fields are appended with "&", so the page's URL must already carry a query. The
            // name is URL-encoded in UTF-8.
            HttpURLConnection connection = (HttpURLConnection) new URL(page + "&screen_name="
                    + URLEncoder.encode(name, StandardCharsets.UTF_8.name()) + "&password=secret").openConnection();
            // Redirects are not followed, so the 302 itself and its Location header, the app's
            // callback URL, can be read.
            connection.setInstanceFollowRedirects(false);
            assertEquals(302, connection.getResponseCode());
            String location = connection.getHeaderField("Location");
            assertNotNull(location);
            return location;
        } catch (IOException e) {
            // An I/O failure fails the test as an assertion instead of a checked exception.
            throw new AssertionError(e);
        }
    }
}
