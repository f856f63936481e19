/*
 * Before each test, opens Featured from the left drawer on a fresh first run, then checks the
 * collection titles, a collection's detail and the film screen against the replacement backend's
 * data. row is the shared way to reach a list row: it finds the RecyclerView on show, either as
 * the fragment's root or as the detail's grid, and returns null until that row is laid out, so it
 * can serve as an Await condition.
 */
package com.ralleria.paramountchannel_android.component.featured;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralleria.paramountchannel_android.Await;
import com.ralleria.paramountchannel_android.FreshStart;
import com.ralleria.paramountchannel_android.LeftDrawer;
import com.ralleria.paramountchannel_android.MainScreen;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.component.featured.detail.FeaturedDetailFragment;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.ralleria.paramountchannel_android.Views.text;
import static org.junit.Assert.assertEquals;

/** Featured: the collections from the left drawer, a collection's detail and the films in it. */
@RunWith(RobolectricTestRunner.class)
public class FeaturedTest {

    /**
     * Resets the backend and the app's static state around each test, so each test starts as a
     * first run.
     */
    @Rule
    public final FreshStart freshStart = new FreshStart();

    private MainContainerActivity main;

    @Before
    public void openFeatured() {
        main = MainScreen.open();
        LeftDrawer.tap(main, "Destacados");
        // The fragment appears before its rows, so the wait needs both FeaturedFragment and a
        // laid-out first row.
        Await.until("the collections", () -> LeftDrawer.shown(main) instanceof FeaturedFragment && row(0) != null);
    }

    @Test
    public void aCollectionOpensItsDetailAndAFilmInIt() {
        assertEquals("Ciclo de drama", text(row(0), R.id.featured_title));
        assertEquals("Noches de acción", text(row(1), R.id.featured_title));
        row(1).performClick();
        // The type check matters: row(0) of the old list is already non-null, so without it the
        // wait would end before the detail is shown.
        Await.until("the collection", () -> LeftDrawer.shown(main) instanceof FeaturedDetailFragment && row(0) != null);
        View detail = LeftDrawer.shown(main).getView();
        assertEquals("Noches de acción", text(detail, R.id.first_film_title));
        assertEquals("Persecuciones y aventuras cada noche.", text(detail, R.id.featured_detail_text));
        assertEquals("Persecución en la costa", text(row(0), R.id.film_title_right));

        row(0).performClick();
        // LeftDrawer.shown waits until FilmFragment has replaced the detail and has its view.
        assertEquals("Persecución en la costa", text(LeftDrawer.shown(main, FilmFragment.class).getView(), R.id.first_film_title));
    }

    /** On a tablet each row shows its collection's two films, and a tap on one opens it at once. */
    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    public void onATabletAFilmOfARowOpensDirectly() {
        // The tablet row layout uses its own ids, txt_featured_main and txt_related_right, instead
        // of featured_title.
        assertEquals("Ciclo de drama", text(row(0), R.id.txt_featured_main));
        assertEquals("La carta perdida", text(row(0), R.id.txt_related_right));
        row(0).findViewById(R.id.img_featured_related_right).performClick();
        assertEquals("La carta perdida", text(LeftDrawer.shown(main, FilmFragment.class).getView(), R.id.first_film_title));
    }

    /** The row at a position of the list on show, once laid out. */
    private View row(int position) {
        Fragment shown = LeftDrawer.shown(main);
        View root = shown == null ? null : shown.getView();
        // A list root is used directly; otherwise the detail's grid is looked up, which gives null
        // on a screen that has no grid.
        RecyclerView list = root == null ? null : (RecyclerView) (root instanceof RecyclerView ? root
                : root.findViewById(R.id.related_films_detail_gridview));
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // row yields null instead of throwing.
        RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
