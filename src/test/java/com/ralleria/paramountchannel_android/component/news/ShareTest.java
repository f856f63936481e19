/*
 * Drives the news detail's share row through the UI and checks the intents its three buttons
 * start. newestArticlesShareRow opens the news list from the left drawer, clicks the first row and
 * returns block 1 of the detail's current page, which both tests treat as the share row. The first
 * test reads the chooser, Facebook and web-tweet intents back from tap. The second registers fake
 * apps in the shadow package manager before the main screen opens, then compares the chooser's
 * initial intents with what those apps should get.
 */
package com.ralleria.paramountchannel_android.component.news;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralleria.paramountchannel_android.Await;
import com.ralleria.paramountchannel_android.FreshStart;
import com.ralleria.paramountchannel_android.LeftDrawer;
import com.ralleria.paramountchannel_android.MainScreen;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.news.newdetail.NewsDetailFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.HashMap;
import java.util.Map;

import static com.ralleria.paramountchannel_android.Views.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Sharing an article: with any app that takes text, with Facebook, and on Twitter. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * As a JUnit rule it applies around every test in this class; each test then opens its own
     * main screen.
     */
    @Rule
    public final FreshStart freshStart = new FreshStart();

    /** Opens the newest article from the news list and returns its share row. */
    static View newestArticlesShareRow(MainContainerActivity main) {
        LeftDrawer.tap(main, "Noticias");
        // The fragment shown for the news entry must have a RecyclerView as its root view, or the
        // cast throws.
        RecyclerView list = (RecyclerView) LeftDrawer.shown(main, NewsFragment.class).getView();
        // Rows appear only once the list's data arrives; before that getChildAt(0) returns null
        // and the click on the next line would throw.
        Await.until("the news", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        ViewPager pager = (ViewPager) LeftDrawer.shown(main, NewsDetailFragment.class).getView().findViewById(R.id.viewpager_news_detail);
        // Index 1 is returned below, so the wait needs more than one block; reading it earlier
        // would give null.
        Await.until("the share buttons", () -> NewsTest.pageBlocks(main, pager).getChildCount() > 1);
        return NewsTest.pageBlocks(main, pager).getChildAt(1);
    }

    @Test
    public void theArticlesShareButtonsOfferItToAnyAppToFacebookAndToTwitter() {
        MainContainerActivity main = MainScreen.open();
        View share = newestArticlesShareRow(main);
        // The link's host comes from the backend.url system property, so the test run must set it,
        // and 4006 must be the id of the article opened above.
        String headline = "Abril en Paramount Channel";
        String link = System.getProperty("backend.url") + "/web/news/4006";

        // tap returns the intent the click started; the plain share button wraps its ACTION_SEND
        // in a chooser, so the real send intent sits in EXTRA_INTENT.
        Intent chooser = tap(main, share.findViewById(R.id.btn_news_detail_share));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(headline, send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The subject is the headline alone, while the text is "<headline>. Léelo en
        // <backend.url>/web/news/4006", the headline followed by the link.
        assertEquals(headline + ". Léelo en " + link, send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

        // The Facebook button also yields a wrapper whose EXTRA_INTENT holds the real intent,
        // aimed at the Facebook app's package and carrying only the link, without the headline.
        Intent facebook = ((Intent) tap(main, share.findViewById(R.id.btn_news_detail_share_facebook))
                .getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(link, facebook.getStringExtra(Intent.EXTRA_TEXT));

        // Without the Twitter app the tweet is written on Twitter's web page.
        Intent tweet = tap(main, share.findViewById(R.id.btn_news_detail_share_twitter));
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        // The tweet text travels URL-encoded in the text query parameter; getQueryParameter
        // decodes it, so the check compares plain text: headline, link and hashtag joined by
        // single spaces.
        assertEquals(headline + " " + link + " #ParamountChannel", Uri.parse(tweet.getDataString()).getQueryParameter("text"));
    }

    @Test
    public void appsThatTakeOnlyPlainTextGetItPlainAndTwitterAppsGetTheHashtagToo() {
        // Apps are registered before MainScreen.open so that the chooser built on the tap sees
        // them through the package manager.
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The mail app takes text/plain and text/html, the other two text/plain only; the third
        // app's activity name mentions Twitter, and the test expects only that app to get the
        // hashtag.
        install(apps, "org.example.mail", "org.example.mail.ComposeActivity", "text/plain", "text/html");
        ComponentName notes = install(apps, "org.example.notes", "org.example.notes.NoteActivity", "text/plain");
        ComponentName twitter = install(apps, "org.example.birds", "org.example.birds.TwitterShareActivity", "text/plain");

        MainContainerActivity main = MainScreen.open();
        Intent chooser = tap(main, newestArticlesShareRow(main).findViewById(R.id.btn_news_detail_share));
        // Plain text here joins headline and link with a single space, without the ". Léelo en"
        // phrase the chooser's own EXTRA_TEXT uses.
        String plain = "Abril en Paramount Channel " + System.getProperty("backend.url") + "/web/news/4006";
        Map<ComponentName, String> offered = new HashMap<>();
        // If the chooser carries no initial intents the array is null and the loop throws; a
        // component offered twice would overwrite its earlier entry in the map.
        for (Parcelable extra : chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)) {
            offered.put(((Intent) extra).getComponent(), ((Intent) extra).getStringExtra(Intent.EXTRA_TEXT));
        }
        // The mail app takes the HTML text through the chooser itself, so it is not offered twice.
        Map<ComponentName, String> expected = new HashMap<>();
        expected.put(notes, plain);
        expected.put(twitter, plain + " #ParamountChannel");
        // Map equality makes the check exact and order-free: any extra app offered, the mail app
        // included, fails it.
        assertEquals(expected, offered);
    }

    /** Makes an app's activity take ACTION_SEND of these types, as its manifest would. */
    private static ComponentName install(ShadowPackageManager apps, String packageName, String activity, String... types) {
        ComponentName component = new ComponentName(packageName, activity);
        apps.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        // Without CATEGORY_DEFAULT an implicit ACTION_SEND started as an activity would not
        // resolve to this component.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            for (String type : types) filter.addDataType(type);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // addDataType throws a checked exception for a malformed MIME type; rethrowing it as
            // an AssertionError fails the test at install without every caller declaring it.
            throw new AssertionError(e);
        }
        apps.addIntentFilterForActivity(component, filter);
        return component;
    }
}
