/*
 * Reaches the photo galleries from the left drawer on a fresh first run. The tests check the list,
 * a gallery's photo pager with captions, the tablet's two-column grid and a photo's share intents.
 * galleries and open are the steps the tests share: the first waits until all rows the backend
 * serves are laid out, and the second taps a row by its headline and waits until the detail
 * fragment's pager holds a page.
 */
package com.ralleria.paramountchannel_android.component.gallery;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.ralleria.paramountchannel_android.Await;
import com.ralleria.paramountchannel_android.FreshStart;
import com.ralleria.paramountchannel_android.LeftDrawer;
import com.ralleria.paramountchannel_android.MainScreen;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.component.gallery.gallerydetail.GalleryDetailFragment;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.ralleria.paramountchannel_android.Views.tap;
import static com.ralleria.paramountchannel_android.Views.text;
import static com.ralleria.paramountchannel_android.Views.texts;
import static org.junit.Assert.assertEquals;

/** The photo galleries: the list (a two-column grid on tablets) and a gallery's photos. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Each test gets a backend holding only its own data and an app without statics left from an
     * earlier test.
     */
    @Rule
    public final FreshStart freshStart = new FreshStart();

    /** Opens the galleries from the left drawer and returns their list once it shows them. */
    static RecyclerView galleries(MainContainerActivity main) {
        LeftDrawer.tap(main, "Galerías");
        RecyclerView list = (RecyclerView) LeftDrawer.shown(main, GalleryFragment.class).getView();
        // The count must be exactly 3, the number of galleries the replacement backend serves;
        // with any other count this wait times out.
        Await.until("their rows", () -> list.getChildCount() == 3);
        return list;
    }

    /** Taps the gallery with this title and returns the pager of its photos once it shows one. */
    static ViewPager open(MainContainerActivity main, RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The loop goes on after a match, so every row with this headline is tapped. If no row
            // matches, the wait for GalleryDetailFragment below times out.
            if (title.equals(text(list.getChildAt(i), R.id.new_headline))) list.getChildAt(i).performClick();
        }
        ViewPager photos = (ViewPager) LeftDrawer.shown(main, GalleryDetailFragment.class).getView().findViewById(R.id.viewpager_news_detail);
        // The pager adds its pages as children only after layout, so a page must be present before
        // captions can be read.
        Await.until("its first photo", () -> photos.getChildCount() > 0);
        return photos;
    }

    @Test
    public void aGalleryFromTheListShowsItsPhotosWithTheirCaptions() {
        MainContainerActivity main = MainScreen.open();
        RecyclerView list = galleries(main);
        assertEquals(Arrays.asList("Los rostros de Comisaría Central", "Estreno de Una boda casi perfecta",
                "El último faro en imágenes"), texts(list, R.id.new_headline));

        ViewPager photos = open(main, list, "Estreno de Una boda casi perfecta");
        // Children exist only for pages near the current one, so the gallery's total of photos is
        // read from the adapter.
        assertEquals(4, photos.getAdapter().getCount());
        assertEquals(0, photos.getCurrentItem());
        View photo = photos.getChildAt(0);
        assertEquals("Estreno de Una boda casi perfecta", text(photo, R.id.titleText));
        assertEquals("La llegada", text(photo, R.id.captionTitleText));
        assertEquals("El reparto llega al cine.", text(photo, R.id.captionDescriptionText));
        assertEquals("La alfombra roja del estreno.", text(photo, R.id.captionText));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onATabletTheGalleriesAreATwoColumnGrid() {
        MainContainerActivity main = MainScreen.open();
        RecyclerView list = galleries(main);
        // The cast also checks that tablets get a staggered grid; a phone's layout manager would
        // fail it.
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Side by side: the second gallery starts right of the first.
        assertEquals(true, list.getChildAt(1).getLeft() >= list.getChildAt(0).getRight());

        ViewPager photos = open(main, list, "El último faro en imágenes");
        assertEquals(3, photos.getAdapter().getCount());
        assertEquals("El faro", text(photos.getChildAt(0), R.id.captionTitleText));
    }

    @Test
    public void aPhotosShareButtonsShareTheGalleryWithALinkToThatPhoto() {
        MainContainerActivity main = MainScreen.open();
        ViewPager photos = open(main, galleries(main), "Estreno de Una boda casi perfecta");
        // Page 1 is already built as the neighbour the pager keeps beside page 0, so its fragment
        // can be looked up right away.
        photos.setCurrentItem(1);
        // FragmentPagerAdapter tags each fragment it adds as android:switcher:<pager id>:<item
        // id>, so this finds the fragment of item 1.
        Fragment second = ((GalleryDetailFragment) LeftDrawer.shown(main)).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + photos.getId() + ":1");
        assertEquals("La novia", text(second.getView(), R.id.captionTitleText));
        String title = "Estreno de Una boda casi perfecta";
        // The expected link is built from the backend.url system property rather than a fixed
        // host, and all three shares must carry the same link.
        String link = System.getProperty("backend.url") + "/web/galleries/5002#5202";

        // The general share goes through a chooser, so the started intent wraps the real SEND
        // intent in EXTRA_INTENT; its text is the title, ". Léelo en " and the link.
        Intent send = tap(main, second.getView().findViewById(R.id.btn_news_detail_share)).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(title + ". Léelo en " + link, send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        // This share is also wrapped, but it is aimed at the Facebook app's package and carries
        // only the bare link as its text.
        Intent facebook = tap(main, second.getView().findViewById(R.id.btn_news_detail_share_facebook)).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(link, facebook.getStringExtra(Intent.EXTRA_TEXT));
        // The Twitter share starts directly with no chooser; its text is the URL's text query
        // parameter, made of the title, the link and a hashtag separated by spaces.
        Intent tweet = tap(main, second.getView().findViewById(R.id.btn_news_detail_share_twitter));
        assertEquals(title + " " + link + " #ParamountChannel", Uri.parse(tweet.getDataString()).getQueryParameter("text"));
    }
}
