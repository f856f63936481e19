/*
 * Checks the films screen reached from the left drawer: its list, the category spinner the screen
 * puts in the toolbar, opening a film, offline behaviour and the tablet layout. The @Before step
 * opens it and waits for the list's adapter. The helpers all read the activity field main and look
 * up the list and spinner again on each call instead of holding them, because both are replaced as
 * the screen changes. row waits until a position is laid out before returning its view, and text
 * walks nested ids down from that row.
 */
package com.ralleria.paramountchannel_android.component.ourfilms;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.Await;
import com.ralleria.paramountchannel_android.FreshStart;
import com.ralleria.paramountchannel_android.LeftDrawer;
import com.ralleria.paramountchannel_android.MainScreen;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.Views;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** "Nuestro cine": the films, by category from the toolbar's spinner, and opening one. */
@RunWith(RobolectricTestRunner.class)
public class OurFilmsTest {

    @Rule
    public final FreshStart freshStart = new FreshStart();

    private MainContainerActivity main;

    @Before
    public void openOurFilms() {
        main = MainScreen.open();
        LeftDrawer.tap(main, "Nuestro cine");
        // Both the fragment type and the adapter are checked, since the list is read through
        // whichever fragment is shown and the earlier screen may still be shown right after the
        // tap.
        Await.until("the films", () -> LeftDrawer.shown(main) instanceof OurFilmsFragment && list().getAdapter() != null);
    }

    /** "Todas" lists every film, newest first, with its genre; a category only its own, without. */
    @Test
    public void aCategoryFromTheSpinnerListsItsFilmsAndOneOpens() {
        // Six films under "Todas"; row 0's title and its upper-case genre label are read from that
        // row's first cell.
        assertEquals(6, list().getAdapter().getItemCount());
        assertEquals("La carta perdida", text(0, R.id.first_film_title));
        assertEquals("DRAMA", text(0, R.id.first_film_genre));
        assertEquals(Arrays.asList("Todas", "Acción", "Comedia", "Drama"), categories());

        // Position 2 is "Comedia" in the order asserted above; the selection starts a reload,
        // which the next line waits for by the item count reaching 2.
        spinner().setSelection(2);
        Await.until("the comedies", () -> list().getAdapter().getItemCount() == 2);
        assertEquals("Vecinos de verano", text(0, R.id.first_film_title));
        // Within a category the genre label is INVISIBLE, keeping its space, rather than GONE.
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.first_film_genre).getVisibility());
        // Row 1's title is read through film_title_right, a different view from row 0's
        // first_film_title.
        assertEquals("Una boda casi perfecta", text(1, R.id.film_title_right));

        // The click on cell column 0 of row 1 must open the film that row shows, checked on the
        // opened FilmFragment.
        row(1).findViewById(R.id.our_films_movie_cell_column0).performClick();
        assertEquals("Una boda casi perfecta", Views.text(LeftDrawer.shown(main, FilmFragment.class).getView(), R.id.first_film_title));
    }

    /** Offline, a category is not loaded: the spinner goes back to the films on show. */
    @Test
    public void withoutNetworkTheSpinnerGoesBackToTheCategoryOnShow() {
        // categories is called only for its wait, so the spinner has its items before the network
        // goes away.
        categories();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow connectivity manager reports being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        spinner().setSelection(1);
        // Offline, the selection is refused at once: a toast with the internet_needed string, the
        // spinner back at 0 and the list still holding all six films, all checked without waiting.
        assertEquals(main.getString(R.string.internet_needed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, spinner().getSelectedItemPosition());
        assertEquals(6, list().getAdapter().getItemCount());
    }

    /** Offline, the toolbar's back arrow on a film goes back to the films. */
    @Test
    public void withoutNetworkTheBackArrowOnAFilmGoesBackToTheFilms() {
        row(0).findViewById(R.id.our_films_movie_cell_column0).performClick();
        LeftDrawer.shown(main, FilmFragment.class);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The arrow is found among the toolbar's children, since Toolbar offers no getter for its
        // navigation button view.
        backArrow().performClick();
        LeftDrawer.shown(main, OurFilmsFragment.class);
    }

    /** On a tablet a row holds three films; a tap on a cell opens that cell's film. */
    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    public void onATabletEachCellOfARowOpensItsFilm() {
        // With the tablet qualifiers three films share a row, so the six films fit in two adapter
        // items; each text call goes from the cell to its title view.
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Vecinos de verano", text(0, R.id.our_films_movie_cell_column1, R.id.film_title));
        assertEquals("El último faro", text(1, R.id.our_films_movie_cell_column2, R.id.film_title));
        row(1).findViewById(R.id.our_films_movie_cell_column2).performClick();
        assertEquals("El último faro", Views.text(LeftDrawer.shown(main, FilmFragment.class).getView(), R.id.first_film_title));
    }

    private RecyclerView list() {
        return (RecyclerView) LeftDrawer.shown(main).getView();
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition is null until the row is laid out, so the wait guards
        // the dereference on the next line.
        Await.until("row " + position, () -> list().findViewHolderForAdapterPosition(position) != null);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int... ids) {
        View view = row(position);
        // Each id is looked up inside the view found by the previous one, so a cell id followed by
        // a title id reaches the title nested in that cell.
        for (int id : ids) view = view.findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** The category spinner's items, once the categories are in. */
    private List<String> categories() {
        // The spinner is added to the toolbar and filled only later, so both the view and its
        // adapter may still be missing.
        Await.until("the categories", () -> spinner() != null && spinner().getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner().getAdapter().getCount(); i++) names.add(spinner().getAdapter().getItem(i).toString());
        return names;
    }

    /** The toolbar's navigation button, the back arrow while a film is on show. */
    private View backArrow() {
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // The navigation button is recognised by drawable identity: it is the ImageButton
            // whose drawable is the toolbar's navigation icon.
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) return child;
        }
        throw new AssertionError("no back arrow in the toolbar");
    }

    /** The spinner the films screen puts in the toolbar. */
    private AppCompatSpinner spinner() {
        return (AppCompatSpinner) main.findViewById(R.id.spinner_video_categories);
    }
}
