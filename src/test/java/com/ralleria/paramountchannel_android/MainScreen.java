package com.ralleria.paramountchannel_android;

import android.content.Intent;
import android.view.View;

import com.ralleria.paramountchannel_android.component.home.HomeFragment;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.splash.SplashActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the app as a user does on the first run: the launcher, "skip", then the main screen once
 * it shows Home. Tests that go through the app's own screens start here and go on through its
 * menus and buttons.
 */
public final class MainScreen {
    private MainScreen() {
    }

    public static MainContainerActivity open() {
        SplashActivity splash = loginChoice();
        splash.findViewById(R.id.splash_skip).performClick();
        MainContainerActivity main = after(splash);
        // Home with its view is awaited, so callers start on a built screen.
        LeftDrawer.shown(main, HomeFragment.class);
        return main;
    }

    /** The launcher, once it offers the first run's login choice. */
    public static SplashActivity loginChoice() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Taps on the splash's buttons wait until its login block is visible.
        Await.until("the login choice", () -> splash.findViewById(R.id.splash_login).getVisibility() == View.VISIBLE);
        return splash;
    }

    /** The main screen the splash hands over to, once it does. */
    public static MainContainerActivity after(SplashActivity splash) {
        // peek leaves the intent queued, and get then takes it, so a later call sees the next
        // started activity.
        Await.until("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // The main activity is built from the splash's own intent, so the intent's extras reach
        // it.
        return Robolectric.buildActivity(MainContainerActivity.class, intent).setup().get();
    }
}
