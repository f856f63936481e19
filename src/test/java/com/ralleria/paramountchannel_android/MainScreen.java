package com.ralleria.paramountchannel_android;

import android.view.View;

import com.ralleria.paramountchannel_android.component.home.HomeFragment;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.splash.SplashActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the app as a user does on the first run: the launcher, "skip", then the main screen once
 * it shows Home. Job tests start here and go on through the app's own menus and buttons.
 */
public final class MainScreen {
    private MainScreen() {
    }

    public static MainContainerActivity open() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Await.until("the login choice", () -> splash.findViewById(R.id.splash_login).getVisibility() == View.VISIBLE);
        splash.findViewById(R.id.splash_skip).performClick();
        Await.until("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainContainerActivity main = Robolectric.buildActivity(MainContainerActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        Await.until("Home", () -> main.getSupportFragmentManager().findFragmentById(R.id.container_main) instanceof HomeFragment);
        return main;
    }
}
