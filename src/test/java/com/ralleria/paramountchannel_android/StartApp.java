/*
 * Drives the app from the launcher to Home against the replacement backend, with each step waiting
 * through Await rather than for a fixed time, then prints what the screen shows and saves a
 * picture of the window. The helpers items, pages and texts turn menus and view trees into ordered
 * lists of strings for printing. Nothing resets the app's static state here, because it runs on
 * its own and not under the FreshStart rule.
 */
package com.ralleria.paramountchannel_android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.ralleria.paramountchannel_android.backend.ReplacementBackend;
import com.ralleria.paramountchannel_android.component.home.HomeFragment;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.splash.SplashActivity;
import com.ralleria.paramountchannel_android.utils.AppPreferences;
import com.ralleria.paramountchannel_android.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The README's start command (the host's part only): starts the replacement backend, runs the
 * launcher, SplashActivity, on a phone under Robolectric through the first run's "skip" to
 * MainContainerActivity with Home, prints what the screen shows and draws it into
 * target/start.png. Not a test: surefire's default includes leave it out; -Dtest=StartApp runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // start's return value is printed as the backend's location.
        System.out.println("Replacement backend at " + ReplacementBackend.start());
        // Play services answer, so the splash registers for push too.
        GoogleApiAvailability.setPlayServicesAvailable(true);

        SplashActivity splash = MainScreen.loginChoice();
        AppPreferences preferences = AppPreferences.getInstance();
        // The splash stores the push token in AppPreferences once registration has answered, so
        // waiting for it lets the next line print a filled-in token.
        Await.until("the push token", () -> preferences.getString("gcm_registration_token", null) != null);
        System.out.println("Device " + Constants.BACK_ID_DEVICE + ", push token "
                + preferences.getString("gcm_registration_token", null));
        System.out.println("Splash: skip");
        // After "skip" the splash starts MainContainerActivity, and MainScreen.after builds that
        // activity from the intent the splash sends.
        splash.findViewById(R.id.splash_skip).performClick();

        MainContainerActivity main = MainScreen.after(splash);
        View home = LeftDrawer.shown(main, HomeFragment.class).getView();
        ViewPager carousel = (ViewPager) home.findViewById(R.id.pagerPortada);
        // The text often arrives before the pictures. Of the blocks, only block6 is waited for, so
        // blocks 1 to 5 are printed as they stand at that moment.
        Await.until("Home's carousel, blocks and tweets", () -> !texts(carousel).isEmpty()
                && !texts(home.findViewById(R.id.block6)).isEmpty()
                && !texts(home.findViewById(R.id.home_featured_tweets)).isEmpty());
        // The pictures load after the text, so this separate wait checks the first carousel page's
        // film_image for a drawable.
        Await.until("the carousel's pictures", () -> ((ImageView) carousel.getChildAt(0).findViewById(R.id.film_image)).getDrawable() != null);

        TextView title = (TextView) main.findViewById(R.id.toolbar_section_title);
        // The title is printed only when it is visible and not empty; otherwise the toolbar is
        // taken to show the logo.
        System.out.println("Toolbar: " + (title.getVisibility() == View.VISIBLE && title.length() > 0
                ? title.getText() : "(logo)"));
        System.out.println("Left menu: " + items(((NavigationView) main.findViewById(R.id.left_nav_view)).getMenu()));
        System.out.println("Right menu: " + items(((NavigationView) main.findViewById(R.id.right_nav_view)).getMenu()));
        System.out.println("Home:");
        System.out.println("  carousel: " + pages(carousel));
        System.out.println("  " + texts(home.findViewById(R.id.block1)));
        // Index i prints as block i + 2, so i = 0 is block 2 and i = 4 is block 6; block1 is
        // printed above without a label.
        int[] blocks = {R.id.block2, R.id.block3, R.id.block4, R.id.block5, R.id.block6};
        for (int i = 0; i < blocks.length; i++) {
            System.out.println("  block " + (i + 2) + ": " + texts(home.findViewById(blocks[i])));
        }
        System.out.println("  tweets: " + texts(home.findViewById(R.id.home_featured_tweets)));

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what makes this drawing produce real pixels; the
        // bitmap matches the decor view's measured size.
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screen.getWidth() + "x" + screen.getHeight() + " drawn into " + png.getPath());
        ReplacementBackend.stop();
    }

    /**
     * Only visible items are listed; String.valueOf turns a missing title into the text "null"
     * rather than failing.
     */
    private static List<String> items(Menu menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) titles.add(String.valueOf(menu.getItem(i).getTitle()));
        }
        return titles;
    }

    /** The carousel's pages from the one showing on, each once (the looping pager holds copies at its ends). */
    private static Set<String> pages(ViewPager carousel) {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < carousel.getChildCount(); i++) children.add(carousel.getChildAt(i));
        // Sorting by left edge puts the pages in screen order, whatever order the pager added them
        // as children.
        children.sort((a, b) -> a.getLeft() - b.getLeft());
        Set<String> pages = new LinkedHashSet<>();
        for (View page : children) {
            // Pages whose left edge is before the scroll position are dropped. For example, with a
            // scroll of 720 px and pages at 0, 720 and 1440, the page at 0 is skipped. The set
            // then keeps a copy at the far end only once if its text equals an earlier page.
            if (page.getLeft() >= carousel.getScrollX()) pages.add(String.join(" / ", texts(page)));
        }
        return pages;
    }

    /** The texts shown under a view, each once, in order. */
    private static Set<String> texts(View view) {
        Set<String> texts = new LinkedHashSet<>();
        // A null, invisible or gone view contributes nothing, and neither does anything under it.
        if (view == null || view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The walk is depth first, so a parent's text comes before its children's; the set
                // keeps the first place a repeated text appears.
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
