/*
 * Follows the app's start under Robolectric. Skipping the first run's login choice leads to
 * MainContainerActivity, with the left menu and Home's carousel built from ReplacementBackend's
 * data. With no network, or with a refused device check, the start stops at the splash. Each case
 * checks whether the splash finishes, whether the login choice shows and whether another activity
 * started. The main activity is built from the exact Intent the splash started, so whatever that
 * Intent carries reaches it.
 */
package com.ralleria.paramountchannel_android.component.splash;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.Await;
import com.ralleria.paramountchannel_android.FreshStart;
import com.ralleria.paramountchannel_android.LeftDrawer;
import com.ralleria.paramountchannel_android.MainScreen;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.backend.ReplacementBackend;
import com.ralleria.paramountchannel_android.component.home.HomeFragment;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: from the launcher to the main screen with Home, and where the splash stops. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final FreshStart freshStart = new FreshStart();

    @Test
    public void firstRunSkipOpensTheMainScreenWithTheServersMenuAndHome() {
        SplashActivity splash = MainScreen.loginChoice();
        splash.findViewById(R.id.splash_skip).performClick();
        // peek leaves the intent in place, so getNextStartedActivity can take it on the next line.
        Await.until("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainContainerActivity.class.getName(), intent.getComponent().getClassName());
        // The splash finishes as it hands over to the main screen.
        assertTrue(splash.isFinishing());

        MainContainerActivity main = Robolectric.buildActivity(MainContainerActivity.class, intent).setup().get();
        Menu left = ((NavigationView) main.findViewById(R.id.left_nav_view)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < left.size(); i++) titles.add(left.getItem(i).getTitle().toString());
        // A list comparison fails on any change of order, a missing title or an extra one.
        assertEquals(Arrays.asList("Inicio", "Programación", "Directo", "Nuestro cine", "Destacados", "Series",
                "Vídeos", "Noticias", "Galerías", "Blog", "Series y programas", "Fotogalerías"), titles);

        // Home's fragment holds the carousel in its ViewPager, pagerPortada.
        ViewPager carousel = (ViewPager) LeftDrawer.shown(main, HomeFragment.class).getView().findViewById(R.id.pagerPortada);
        TreeSet<String> carouselTitles = new TreeSet<>();
        // The set is cleared on each check so titles from an earlier pass don't linger; the wait
        // ends at the first non-empty set.
        Await.until("the carousel", () -> {
            carouselTitles.clear();
            for (int i = 0; i < carousel.getChildCount(); i++) {
                carouselTitles.add(((TextView) carousel.getChildAt(i).findViewById(R.id.first_film_title)).getText().toString());
            }
            return !carouselTitles.isEmpty();
        });
        // A TreeSet compares the titles regardless of the order of the ViewPager's children.
        assertEquals(new TreeSet<>(Arrays.asList("El último faro", "Comisaría Central", "Gana una cena de boda")), carouselTitles);
    }

    @Test
    public void withoutNetworkTheSplashAsksForItAndGoesNoFurther() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how no connection is presented to the splash.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(splash.getString(R.string.internet_needed), ShadowToast.getTextOfLatestToast());
        // Five seconds on the main looper give the splash time to finish after its internet_needed
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        // Without network, the splash finishes without showing the login choice or starting
        // anything.
        assertEquals(View.GONE, splash.findViewById(R.id.splash_login).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aRefusedDeviceCheckKeepsTheSplashWithItsError() {
        // The phone's clock is an hour off the server's: the request hash is refused.
        ReplacementBackend.setClockOffset(Duration.ofHours(1));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String error = splash.getString(R.string.server_data_error);
        Await.until("the error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A refused check leaves the splash open after the same five seconds, still without the
        // login choice or any started activity.
        assertFalse(splash.isFinishing());
        assertEquals(View.GONE, splash.findViewById(R.id.splash_login).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

}
