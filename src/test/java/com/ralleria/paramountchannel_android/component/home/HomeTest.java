/*
 * Drives the app's Home screen through Robolectric and checks where each tap on its carousel and
 * blocks leads. Each test starts from the main screen with Home's blocks already filled, because
 * the @Before step opens it and waits for them. The private helpers always read from whatever
 * fragment LeftDrawer reports as shown, so they follow a Home that was made again. Time-based
 * behaviour such as the carousel's turning is driven by idling the paused main looper rather than
 * by sleeping. The tablet test swaps the resource qualifiers to check the landscape sizes.
 */
package com.ralleria.paramountchannel_android.component.home;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.Await;
import com.ralleria.paramountchannel_android.FreshStart;
import com.ralleria.paramountchannel_android.LeftDrawer;
import com.ralleria.paramountchannel_android.MainScreen;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.component.featured.FeaturedFragment;
import com.ralleria.paramountchannel_android.component.gallery.gallerydetail.GalleryDetailFragment;
import com.ralleria.paramountchannel_android.component.live.LiveActivity;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.news.newdetail.page.NewsDetailPageFragment;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.component.series.serie.SerieFragment;
import com.ralleria.paramountchannel_android.component.tvprograms.TVProgramsFragment;
import com.ralleria.paramountchannel_android.component.videos.VideosFragment;
import com.ralleria.paramountchannel_android.component.videos.viewer.VideoViewerActivity;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.Gallery;
import com.ralleria.paramountchannel_android.model.New;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.utils.Constants;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: the carousel and the blocks the home feed fills, and where a tap on each leads. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public final FreshStart freshStart = new FreshStart();

    /**
     * Set anew for each test by openHome; every helper and tap goes through this activity.
     */
    private MainContainerActivity main;

    @Before
    public void openHome() {
        // Waiting for the blocks here lets each test tap a block at once, since the blocks take
        // taps only after the feed is in.
        main = MainScreen.open();
        awaitBlocks();
    }

    @Test
    public void tappingTheCarouselOpensTheFilmItShows() {
        // Block titles are read from inside each block's own view, so the same title id can repeat
        // across blocks.
        assertEquals("DESTACADO", text(R.id.block2, R.id.home_section_text_title));
        assertEquals("GALERÍA", text(R.id.block3, R.id.home_section_text_title));
        // The tweet list gets its adapter only once the tweets have loaded, so the count is read
        // after that. On a phone one tweet is expected; the tablet test expects three.
        Await.until("the channel's tweet", () -> tweets().getAdapter() != null);
        assertEquals(1, tweets().getAdapter().getItemCount());

        showOnCarousel("El último faro");
        tapCarousel();
        // LeftDrawer.shown with a class both waits for and returns the fragment of that type,
        // which the film title is then read from.
        FilmFragment film = LeftDrawer.shown(main, FilmFragment.class);
        assertEquals("El último faro", ((TextView) film.getView().findViewById(R.id.first_film_title)).getText().toString());
        // The toolbar's section title is expected to switch to the film section's name, not stay
        // on Home.
        assertEquals("NUESTRO CINE", ((TextView) main.findViewById(R.id.toolbar_section_title)).getText().toString());
    }

    /** The carousel turns to its next page every six seconds, and round from the last to the first. */
    @Test
    public void theCarouselTurnsEverySixSeconds() {
        List<String> pages = Arrays.asList("El último faro", "Comisaría Central", "Gana una cena de boda");
        for (int turn = 0; turn < 3; turn++) {
            String before = carouselTitle();
            // Idling the main looper for six seconds fires the carousel's timer once without real
            // waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // Next page with wrap-around: from "Gana una cena de boda" at index 2, (2 + 1) % 3 = 0
            // expects "El último faro".
            assertEquals(pages.get((pages.indexOf(before) + 1) % pages.size()), carouselTitle());
        }
    }

    /** The carousel's other pages open their items: the serie, the article. */
    @Test
    public void carouselPagesOpenTheSerieAndTheArticle() {
        showOnCarousel("Comisaría Central");
        tapCarousel();
        SerieFragment serie = LeftDrawer.shown(main, SerieFragment.class);
        assertEquals("Comisaría Central", ((TextView) serie.getView().findViewById(R.id.first_film_title)).getText().toString());

        // back() also waits for Home's blocks to refill, so the next carousel lookup sees the
        // reloaded pages.
        back();
        showOnCarousel("Gana una cena de boda");
        tapCarousel();
        NewsDetailPageFragment article = LeftDrawer.shown(main, NewsDetailPageFragment.class);
        // The article is identified by the id of the New passed in the fragment's arguments, not
        // by its on-screen text.
        assertEquals("4004", ((New) article.getArguments().getSerializable(NewsDetailPageFragment.ARG_NEW)).getId());
    }

    /** Blocks that open a section of the menu stack it over Home, with what the block names. */
    @Test
    public void blocksOpenTheirSections() {
        tapBlock(R.id.block1);
        LeftDrawer.shown(main, TVProgramsFragment.class);
        back();
        tapBlock(R.id.block2);
        LeftDrawer.shown(main, FeaturedFragment.class);
        back();
        tapBlock(R.id.block5);
        VideosFragment videos = LeftDrawer.shown(main, VideosFragment.class);
        // Block 5 opens the videos section on the category it names, carried as a serialized
        // Category under Constants.VIDEOS_CATEGORY.
        assertEquals("112", ((Category) videos.getArguments().getSerializable(Constants.VIDEOS_CATEGORY)).getId());
    }

    /** The gallery block looks the gallery up in the gallery pages and opens it. */
    @Test
    public void theGalleryBlockFindsItsGallery() {
        tapBlock(R.id.block3);
        GalleryDetailFragment gallery = LeftDrawer.shown(main, GalleryDetailFragment.class);
        assertEquals("5002", ((Gallery) gallery.getArguments().getSerializable("arg_gallery_info")).getId());
    }

    /** The video and live blocks start their players: the block's video, the live channel's stream from the menu. */
    @Test
    public void videoAndLiveBlocksStartThePlayers() {
        tapBlock(R.id.block4);
        // The video block starts an activity rather than stacking a fragment, so the intent is
        // taken from the activity's started queue.
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoViewerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("3003", ((Video) video.getSerializableExtra("arg_video")).getId());

        tapBlock(R.id.block6);
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // The live stream URL is built from the backend.url system property, the same base the
        // test backend is reached at.
        assertEquals(System.getProperty("backend.url") + "/live/main.m3u8", live.getStringExtra("arg_stream_url"));
    }

    /** Back from a video, the main screen shows a new Home whose carousel turns again. */
    @Test
    public void backFromAVideoTheCarouselTurnsAgain() {
        // The Home on show now is kept to prove later that a different instance replaced it.
        Fragment before = shown();
        tapBlock(R.id.block4);
        // The block starts the viewer for a result, which is what lets the result be fed back to
        // main below.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Main is paused and stopped by hand to mimic it going behind the viewer, since only the
        // viewer is built here.
        system.callActivityOnPause(main);
        system.callActivityOnStop(main);
        VideoViewerActivity viewer = Robolectric.buildActivity(VideoViewerActivity.class, started.intent).setup().get();
        viewer.onBackPressed();
        // The viewer's result is delivered before main is restarted, started and resumed, in that
        // order.
        shadowOf(main).receiveResult(started.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        system.callActivityOnRestart(main);
        system.callActivityOnStart(main);
        system.callActivityOnResume(main);

        // Checking both the type and a new identity rules out the old Home still being on screen;
        // a null view means the new one is not made yet.
        Await.until("a new Home", () -> shown() instanceof HomeFragment && shown() != before && shown().getView() != null);
        awaitBlocks();
        String title = carouselTitle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNotEquals(title, carouselTitle());
    }

    @Test
    public void withoutNetworkATapStaysOnHome() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees no connection, so both taps below should be
        // refused.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tapCarousel();
        tapBlock(R.id.block2);
        // Only the latest toast is read; it must carry the internet-needed text.
        assertEquals(main.getString(R.string.internet_needed), ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof HomeFragment);
        // A null next-started activity shows neither tap launched a player or any other screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * A tablet (landscape) shows three tweets and sizes the blocks for landscape: the carousel as
     * high as the content area, the blocks beside it filling the width, the featured block square
     * and blocks 5 and 6 as wide as the carousel together.
     */
    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    public void onATabletHomeShowsThreeTweetsAndLandscapeBlocks() {
        Await.until("the channel's tweets", () -> tweets().getAdapter() != null);
        assertEquals(3, tweets().getAdapter().getItemCount());
        ViewGroup.LayoutParams carousel = size(R.id.block0);
        // The carousel is expected to be exactly the content area's height held in Constants.
        assertEquals(Constants.FRAGMENT_CONTENT_HEIGHT, carousel.height);
        assertEquals(Constants.WIDTH, carousel.width + size(R.id.block4).width);
        // The ints widen to doubles with a delta of 1, so a one-pixel rounding gap passes: a
        // 601-wide carousel against blocks of 300 and 300 passes.
        assertEquals(carousel.width, size(R.id.block5).width + size(R.id.block6).width, 1);
        assertEquals(size(R.id.block2).width, size(R.id.block2).height);
    }

    // ---------------------------------------------------------------- helpers

    private Fragment shown() {
        // Every helper below starts from this, so after Home is made again they read the new one.
        return LeftDrawer.shown(main);
    }

    private View home() {
        return shown().getView();
    }

    private ViewGroup.LayoutParams size(int block) {
        return home().findViewById(block).getLayoutParams();
    }

    private String text(int block, int id) {
        return ((TextView) home().findViewById(block).findViewById(id)).getText().toString();
    }

    private RecyclerView tweets() {
        return (RecyclerView) home().findViewById(R.id.home_tweets_layout);
    }

    private ViewPager carousel() {
        return (ViewPager) home().findViewById(R.id.pagerPortada);
    }

    private View carouselPage(int position) {
        // Asks the pager's adapter for the page fragment at that position and takes its view,
        // which lets any page be read without swiping to it.
        return ((Fragment) carousel().getAdapter().instantiateItem(carousel(), position)).getView();
    }

    private String carouselTitle() {
        return ((TextView) carouselPage(carousel().getCurrentItem()).findViewById(R.id.first_film_title)).getText().toString();
    }

    /** Swipes the carousel to the page with this title. */
    private void showOnCarousel(String title) {
        // Pages are checked in order and the first with a matching title is selected.
        for (int position = 0; position < carousel().getAdapter().getCount(); position++) {
            if (title.equals(((TextView) carouselPage(position).findViewById(R.id.first_film_title)).getText().toString())) {
                carousel().setCurrentItem(position);
                return;
            }
        }
        // Failing here names the missing title instead of tapping the wrong page.
        throw new AssertionError("no carousel page " + title);
    }

    /** Taps the carousel page on show. */
    private void tapCarousel() {
        carouselPage(carousel().getCurrentItem()).performClick();
    }

    private void tapBlock(int block) {
        home().findViewById(block).performClick();
    }

    private void back() {
        main.onBackPressed();
        // Waits until Home is the shown fragment again before waiting for its feed.
        LeftDrawer.shown(main, HomeFragment.class);
        awaitBlocks();
    }

    /** Home loads its feed each time its view is made; the blocks take taps once it is in. */
    private void awaitBlocks() {
        // Block 6 gaining a child view is taken as the sign that the feed has filled the blocks.
        Await.until("the blocks", () -> ((ViewGroup) home().findViewById(R.id.block6)).getChildCount() > 0);
    }
}
