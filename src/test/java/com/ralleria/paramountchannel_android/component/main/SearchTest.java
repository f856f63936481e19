/*
 * Checks the app's search on phones, where it sits in the left drawer's header, and on tablets,
 * where it sits in the toolbar. The static helpers type and send a query, wait for the results
 * list, read its rows and tap one by text. Tests then assert which screen a tapped result opens,
 * or that no screen opens. Tablets show results in the saved-search list, so each test passes the
 * list id to search.
 */
package com.ralleria.paramountchannel_android.component.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.Await;
import com.ralleria.paramountchannel_android.FreshStart;
import com.ralleria.paramountchannel_android.LeftDrawer;
import com.ralleria.paramountchannel_android.MainScreen;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.component.gallery.gallerydetail.GalleryDetailFragment;
import com.ralleria.paramountchannel_android.component.home.HomeFragment;
import com.ralleria.paramountchannel_android.component.news.newdetail.NewsDetailFragment;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.component.videos.viewer.VideoViewerActivity;
import com.ralleria.paramountchannel_android.model.Video;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ralleria.paramountchannel_android.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search: in the left drawer's header on phones, in the toolbar on tablets; a result opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public final FreshStart freshStart = new FreshStart();

    /** Types the words into the search field and sends them; returns the list once it shows rows. */
    static ListView search(MainContainerActivity main, String words, int listId) {
        // The same view id is used on phones and tablets; only its parent differs.
        SearchView search = (SearchView) main.findViewById(R.id.left_nav_searchview);
        // Un-iconifying opens the field, and passing true to setQuery submits the words at once.
        search.setIconified(false);
        search.setQuery(words, true);
        // The caller chooses which list holds results, since tablets reuse the saved-search list.
        ListView results = (ListView) main.findViewById(listId);
        // On tablets the saved searches, offered while the field has the focus, share the list.
        Await.until("the results", () -> results.getVisibility() == View.VISIBLE && results.getChildCount() > 0
                && !(results.getAdapter() instanceof ArrayAdapter));
        return results;
    }

    /**
     * Reads only the row views the list has created, each assumed to be a TextView, so rows never
     * laid out are left out.
     */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(((TextView) list.getChildAt(i)).getText().toString());
        return rows;
    }

    static void tap(ListView list, String row) {
        // A row that is not shown gives index -1, getChildAt returns null and the click fails with
        // a NullPointerException.
        list.getChildAt(rows(list).indexOf(row)).performClick();
    }

    @Test
    public void aFilmFoundFromTheLeftDrawerOpensAndTheSearchIsSaved() {
        MainContainerActivity main = MainScreen.open();
        ListView results = search(main, "faro", R.id.left_nav_search_film_list);
        // Every kind of content whose title has the words, newest first.
        assertEquals(Arrays.asList("El último faro en imágenes", "El último faro", "El último faro llega este jueves",
                "Entrevista con la directora de El último faro", "Tráiler de El último faro"), rows(results));

        // Opening a result hides the results list, checked just after.
        tap(results, "El último faro");
        assertEquals("El último faro", text(LeftDrawer.shown(main, FilmFragment.class).getView(), R.id.first_film_title));
        assertEquals(View.GONE, results.getVisibility());

        // Back in the search field, the saved searches are offered.
        ((SearchView) main.findViewById(R.id.left_nav_searchview)).setIconified(false);
        ListView saved = (ListView) main.findViewById(R.id.search_saved_list);
        // The saved searches show only once the field is opened again and the list has rows.
        Await.until("the saved searches", () -> saved.getVisibility() == View.VISIBLE && saved.getChildCount() > 0);
        assertEquals(Arrays.asList("faro"), rows(saved));
        // Clicking the saved "faro" entry re-runs that search, which is expected to bring back the
        // same five rows.
        saved.performItemClick(saved.getChildAt(0), 0, 0);
        Await.until("the same results", () -> results.getVisibility() == View.VISIBLE && results.getChildCount() == 5);
    }

    @Test
    public void eachKindOfResultOpensItsOwnScreen() {
        MainContainerActivity main = MainScreen.open();
        // An article opens in the pager of its category's news, at its place there.
        tap(search(main, "faro", R.id.left_nav_search_film_list), "El último faro llega este jueves");
        // The article opens in its category's news pager, not as a page of its own.
        ViewPager articles = (ViewPager) LeftDrawer.shown(main, NewsDetailFragment.class).getView().findViewById(R.id.viewpager_news_detail);
        Await.until("its category's news", () -> articles.getAdapter() != null && articles.getChildCount() > 0);
        // Three articles in the category, with the found one third, at index 2.
        assertEquals(3, articles.getAdapter().getCount());
        assertEquals(2, articles.getCurrentItem());

        // A photo gallery opens once the galleries are loaded.
        tap(search(main, "faro", R.id.left_nav_search_film_list), "El último faro en imágenes");
        ViewPager photos = (ViewPager) LeftDrawer.shown(main, GalleryDetailFragment.class).getView().findViewById(R.id.viewpager_news_detail);
        Await.until("its photos", () -> photos.getChildCount() > 0);
        // The first photo's caption proves the right gallery was loaded.
        assertEquals("El faro", text(photos.getChildAt(0), R.id.captionTitleText));

        // A video plays in the viewer.
        tap(search(main, "faro", R.id.left_nav_search_film_list), "Tráiler de El último faro");
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the found video as a serialized Video under "arg_video".
        assertEquals("3001", ((Video) viewer.getSerializableExtra("arg_video")).getId());

        // A series can't be opened from here yet.
        tap(search(main, "comisaria", R.id.left_nav_search_film_list), "Comisaría Central");
        assertEquals(main.getString(R.string.not_implemented_yet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingFoundShowsOneRowSayingSo() {
        MainContainerActivity main = MainScreen.open();
        ListView results = search(main, "zzz", R.id.left_nav_search_film_list);
        // An empty search still fills the list, with a single row holding the no-results text.
        assertEquals(Arrays.asList(main.getString(R.string.no_results)), rows(results));
        tap(results, main.getString(R.string.no_results));
        // Tapping that row opens nothing, so Home stays on show.
        assertTrue(LeftDrawer.shown(main) instanceof HomeFragment);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onATabletTheSearchIsInTheToolbar() {
        MainContainerActivity main = MainScreen.open();
        SearchView search = (SearchView) main.findViewById(R.id.left_nav_searchview);
        // On a tablet the search view is placed in the toolbar and starts closed.
        assertTrue(search.getParent() == main.findViewById(R.id.toolbar) && search.isIconified());
        // On tablets results appear in the saved-search list, so that id is passed.
        ListView results = search(main, "boda", R.id.search_saved_list);
        assertEquals(Arrays.asList("Estreno de Una boda casi perfecta", "Una boda casi perfecta",
                "Gana una cena de boda", "Tráiler de Una boda casi perfecta"), rows(results));
        tap(results, "Una boda casi perfecta");
        assertEquals("Una boda casi perfecta", text(LeftDrawer.shown(main, FilmFragment.class).getView(), R.id.first_film_title));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onATabletAnArticleFoundOpensItselfThoughNotItsCategorysNewest() {
        MainContainerActivity main = MainScreen.open();
        tap(search(main, "faro", R.id.search_saved_list), "El último faro llega este jueves");
        NewsDetailFragment detail = LeftDrawer.shown(main, NewsDetailFragment.class);
        ViewPager articles = (ViewPager) detail.getView().findViewById(R.id.viewpager_news_detail);
        // The blocks helper gives an empty list until the page exists, so the wait keeps going
        // instead of failing.
        Await.until("the article", () -> articles.getAdapter() != null && blocks(detail, articles).getChildCount() > 0);
        assertEquals("El último faro llega este jueves", text(blocks(detail, articles), R.id.new_headline));
    }

    /** The article blocks of the pager's current page (none while it is not made yet). */
    private static RecyclerView blocks(NewsDetailFragment detail, ViewPager articles) {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its page
        // fragments, so this finds the current page.
        Fragment page = detail.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + articles.getId() + ":" + articles.getCurrentItem());
        // A new, empty RecyclerView has no children, which keeps child-count checks false while
        // the page or its view is not made.
        return page == null || page.getView() == null ? new RecyclerView(detail.getContext())
                : (RecyclerView) page.getView().findViewById(R.id.new_detail_blocks);
    }
}
