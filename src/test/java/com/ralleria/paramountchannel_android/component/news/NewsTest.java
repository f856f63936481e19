/*
 * Robolectric tests of the news section, driven through the main screen the way a user would. Each
 * test taps the drawer's "Noticias" entry, hands each loading condition to Await.until, and then
 * asserts on the headlines and titles shown. The phone test goes from the list, through the
 * category spinner, to the detail pager. The tablet tests use the sw600dp qualifier to get the
 * tablet layout and cover the highlighted pager, the rows per category, a row's paging and a
 * failing page load. The helpers pageBlocks and tabletLatestNewsRow find views that exist only
 * once their fragments are built.
 */
package com.ralleria.paramountchannel_android.component.news;

import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.Await;
import com.ralleria.paramountchannel_android.FreshStart;
import com.ralleria.paramountchannel_android.LeftDrawer;
import com.ralleria.paramountchannel_android.MainScreen;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.news.newdetail.NewsDetailFragment;
import com.ralleria.paramountchannel_android.component.news.newdetail.page.NewsDetailPageFragment;
import com.ralleria.paramountchannel_android.component.news.tablet.NewsTabletFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;

import static com.ralleria.paramountchannel_android.Views.texts;
import static org.junit.Assert.assertEquals;

/** The news: the phone's list by category and its detail pager, the tablet's highlighted pager and rows. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Rule
    public final FreshStart freshStart = new FreshStart();

    /**
     * Reads the toolbar's section title as plain text, so a caller can compare it with the
     * expected string, as in the phone test's final check.
     */
    static String toolbarTitle(MainContainerActivity main) {
        return ((TextView) main.findViewById(R.id.toolbar_section_title)).getText().toString();
    }

    @Test
    public void thePhoneListShowsACategorysNewsAndOpensOneInTheDetailPager() {
        MainContainerActivity main = MainScreen.open();
        LeftDrawer.tap(main, "Noticias");
        RecyclerView list = (RecyclerView) LeftDrawer.shown(main, NewsFragment.class).getView();
        // First the latest news of every category, newest first.
        Await.until("the latest news", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        assertEquals("Abril en Paramount Channel", texts(list, R.id.new_headline).get(0));

        MenuItem categories = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.spinner_video_categories);
        AppCompatSpinner spinner = (AppCompatSpinner) MenuItemCompat.getActionView(categories);
        // Position 1 of the toolbar spinner must be "Estrenos" before it is selected, so the
        // category chosen below is known.
        assertEquals("Estrenos", spinner.getAdapter().getItem(1));
        spinner.setSelection(1);
        // The wait also checks childCount, so the three rows are laid out as views and not only
        // counted by the adapter before their headlines are read.
        Await.until("the category's news", () -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        assertEquals(Arrays.asList("Tormenta de arena: así se rodó", "Acción toda la semana en la costa",
                "El último faro llega este jueves"), texts(list, R.id.new_headline));

        // This is the second row, "Acción toda la semana en la costa". The pager should therefore
        // hold the category's three news and open at index 1.
        list.getChildAt(1).performClick();
        ViewPager pager = (ViewPager) LeftDrawer.shown(main, NewsDetailFragment.class).getView().findViewById(R.id.viewpager_news_detail);
        // pageBlocks gives an empty list until the current page's fragment and view exist, so this
        // check can run before the page is made.
        Await.until("the article", () -> pager.getChildCount() > 0 && pageBlocks(main, pager).getChildCount() > 2);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        RecyclerView blocks = pageBlocks(main, pager);
        assertEquals(Arrays.asList("Acción toda la semana en la costa"), texts(blocks, R.id.new_headline));
        assertEquals("Persecución en la costa", texts(blocks, R.id.article_block_title).get(0));
        // The toolbar title may be set after the article shows, so it is awaited and not asserted
        // directly.
        Await.until("the title", () -> "NOTICIAS: ESTRENOS".equals(toolbarTitle(main)));
    }

    /** The article blocks of the detail pager's current page (none while it is not made yet). */
    static RecyclerView pageBlocks(MainContainerActivity main, ViewPager pager) {
        // "android:switcher:<pager id>:<position>" is the tag that the support library's
        // FragmentPagerAdapter gives each page fragment. The lookup therefore finds the current
        // page in the shown fragment's child fragment manager.
        Fragment page = LeftDrawer.shown(main).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
        // A fresh RecyclerView has no children, so the getChildCount checks in callers read 0
        // instead of failing on a null page.
        return page == null || page.getView() == null ? new RecyclerView(main)
                : (RecyclerView) page.getView().findViewById(R.id.new_detail_blocks);
    }

    /**
     * The sw600dp qualifier selects the tablet resources, so "Noticias" shows NewsTabletFragment
     * instead of the phone list.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void theTabletShowsTheHighlightedCategoryAndARowPerCategoryAndOpensAnArticleWithRelatedNews() {
        MainContainerActivity main = MainScreen.open();
        LeftDrawer.tap(main, "Noticias");
        View news = LeftDrawer.shown(main, NewsTabletFragment.class).getView();
        ViewPager highlighted = (ViewPager) news.findViewById(R.id.view_pager_highlighted_section);
        ViewGroup categoryRows = (ViewGroup) news.findViewById(R.id.wrapper_video_categories);
        // Both the pager's first page and the two rows must exist before the titles below can be
        // read.
        Await.until("the highlighted pager and the rows", () -> highlighted.getChildCount() > 0 && categoryRows.getChildCount() == 2);
        // The promotions lead; every other category (the latest news first) gets a row.
        assertEquals("PROMOCIONES", ((TextView) news.findViewById(R.id.txt_highlighted_category_title)).getText().toString());
        assertEquals(3, highlighted.getAdapter().getCount());
        assertEquals("Abril en Paramount Channel", ((TextView) highlighted.getChildAt(0).findViewById(R.id.txt_highlighted_new_headline)).getText().toString());
        assertEquals("ÚLTIMAS NOTICIAS", ((TextView) categoryRows.getChildAt(0).findViewById(R.id.txt_category_title)).getText().toString());
        assertEquals("ESTRENOS", ((TextView) categoryRows.getChildAt(1).findViewById(R.id.txt_category_title)).getText().toString());

        RecyclerView premieres = (RecyclerView) categoryRows.getChildAt(1).findViewById(R.id.recycler_view_video_category);
        Await.until("the premieres", () -> premieres.getChildCount() > 0);
        assertEquals("Tormenta de arena: así se rodó", texts(premieres, R.id.new_headline).get(0));
        // On a tablet, tapping a news picture opens a single NewsDetailPageFragment rather than
        // the phone's pager.
        premieres.getChildAt(0).findViewById(R.id.new_main_picture).performClick();
        View article = LeftDrawer.shown(main, NewsDetailPageFragment.class).getView();
        RecyclerView related = (RecyclerView) article.findViewById(R.id.related_new_recycler_view);
        // Related: the news of the article's category.
        Await.until("the related news", () -> related.getAdapter() != null && related.getChildCount() > 0);
        // The three related items are the Estrenos news, the same three that the phone test lists
        // for that category.
        assertEquals(3, related.getAdapter().getItemCount());
        assertEquals("Tormenta de arena: así se rodó", texts((RecyclerView) article.findViewById(R.id.new_detail_blocks), R.id.new_headline).get(0));
        assertEquals("Acción toda la semana en la costa", texts(related, R.id.new_headline).get(1));

        related.getChildAt(1).performClick();
        // The new article has replaced the old one once the shown view is a different object. The
        // extra non-null check covers the moment the new fragment is shown but its view is not
        // created yet.
        Await.until("the related article", () -> LeftDrawer.shown(main).getView() != article && LeftDrawer.shown(main).getView() != null);
        RecyclerView blocks = (RecyclerView) LeftDrawer.shown(main).getView().findViewById(R.id.new_detail_blocks);
        Await.until("its blocks", () -> blocks.getChildCount() > 0);
        assertEquals("Acción toda la semana en la costa", texts(blocks, R.id.new_headline).get(0));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void aTabletRowScrolledToItsEndLoadsTheCategorysNextPage() {
        // Five news plus the trailing loading row give six adapter items.
        RecyclerView latest = tabletLatestNewsRow();
        // A page of five, then the loading row.
        assertEquals(6, latest.getAdapter().getItemCount());

        // Scrolling 10000 pixels sideways is far enough to reach the row's end, which asks for the
        // next page.
        latest.scrollBy(10000, 0);
        // The sixth and last news comes; a short page ends the paging.
        Await.until("the next page", () -> latest.getAdapter().getItemCount() == 7);
        latest.scrollBy(10000, 0);
        // The second scroll brings the end of the row back into view, so its last child is the
        // loading row.
        Await.until("the last row", () -> latest.getChildAt(latest.getChildCount() - 1).findViewById(R.id.progress_bar_row_video) != null);
        assertEquals("El último faro llega este jueves", texts(latest, R.id.new_headline).get(texts(latest, R.id.new_headline).size() - 1));
        // With paging finished, the loading row stays in the adapter but its progress bar is GONE.
        assertEquals(View.GONE, latest.getChildAt(latest.getChildCount() - 1).findViewById(R.id.progress_bar_row_video).getVisibility());
    }

    /** A row's next page that cannot be had says so, and the row keeps its news. */
    @Test
    @Config(qualifiers = "sw600dp")
    public void aTabletRowsNextPageThatFailsSaysSo() throws IOException {
        RecyclerView latest = tabletLatestNewsRow();

        // The network goes: the server is now at a port where nothing answers.
        String backend = System.getProperty("backend.url");
        // Port 0 makes the system pick a free port, and the try block closes the socket again, so
        // nothing listens on that port afterwards.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("backend.url", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            latest.scrollBy(10000, 0);
            // The message is read from the app's resources, so the check follows whatever text
            // R.string.server_data_error holds.
            String message = latest.getContext().getString(R.string.server_data_error);
            Await.until("the message", () -> message.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // System properties are shared by the whole JVM, so the old backend address is put
            // back even when the wait fails. Otherwise later tests would also hit the dead port.
            System.setProperty("backend.url", backend);
        }
        // After the failure the row still has its five news and the loading row.
        assertEquals(6, latest.getAdapter().getItemCount());
    }

    /** The tablet's news, once the first row, the latest, shows its first page. */
    private static RecyclerView tabletLatestNewsRow() {
        MainContainerActivity main = MainScreen.open();
        LeftDrawer.tap(main, "Noticias");
        // NewsTabletFragment is passed as the expected class, so the helper only works under a
        // tablet qualifier such as the sw600dp on its callers.
        ViewGroup categoryRows = (ViewGroup) LeftDrawer.shown(main, NewsTabletFragment.class).getView().findViewById(R.id.wrapper_video_categories);
        Await.until("the rows", () -> categoryRows.getChildCount() == 2);
        // Row 0 is the latest news ("ÚLTIMAS NOTICIAS") and row 1 is Estrenos, as the tablet test
        // asserts.
        RecyclerView latest = (RecyclerView) categoryRows.getChildAt(0).findViewById(R.id.recycler_view_video_category);
        Await.until("the latest news", () -> latest.getChildCount() > 0);
        return latest;
    }
}
