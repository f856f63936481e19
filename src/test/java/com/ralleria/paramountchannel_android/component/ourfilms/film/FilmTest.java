/*
 * Covers a film's detail screen, always reached from the home carousel through openTheFilm, for a
 * visitor and for a user signed in with Twitter. Each test opens the main screen, signed in or
 * not, into the field main, works the detail's section buttons, dialogs and tweet editor, and
 * reads results from views, toasts, the latest dialog and the resource id an icon was created
 * from. Tests that open the film a second time press back first, which returns to home;
 * openTheFilm idles the main looper so that home can appear before it searches the carousel.
 */
package com.ralleria.paramountchannel_android.component.ourfilms.film;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.ralleria.paramountchannel_android.Account;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ralleria.paramountchannel_android.Views.tap;
import static com.ralleria.paramountchannel_android.Views.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A film's detail: rating, synopsis, tweets and related films; for a signed-in user its alert, a
 * vote and, for a Twitter user, a tweet about it.
 */
@RunWith(RobolectricTestRunner.class)
public class FilmTest {

    /**
     * Every test works on this film: openTheFilm finds its carousel page by this title, and the
     * alert toast quotes it.
     */
    private static final String FILM = "El último faro";

    private MainContainerActivity main;

    @Rule
    public final FreshStart freshStart = new FreshStart();

    @Test
    public void theDetailShowsRatingSynopsisTweetsAndRelatedFilms() {
        main = MainScreen.open();
        View film = openTheFilm();
        // Rating and user count are loaded after the view appears, so the test waits on the count
        // before reading the rating beside it.
        Await.until("the rating", () -> text(film, R.id.users_number1).equals("12 usuarios"));
        assertEquals("4.0 puntos", text(film, R.id.film_rating));
        assertEquals("Un farero jubilado vuelve a la isla donde creció para apagar el faro por última vez.",
                text(film, R.id.sinopsis_content));
        // On a phone one section shows at a time: tweets start hidden with the synopsis shown, and
        // the tweet button swaps them.
        assertEquals(View.GONE, film.findViewById(R.id.twitter).getVisibility());

        film.findViewById(R.id.imagen_opciones_tweet).performClick();
        assertEquals(View.GONE, film.findViewById(R.id.sinopsis).getVisibility());
        assertEquals("Qué final el de #ElUltimoFaro, me ha encantado.", text(row(film, R.id.tweet_row, 0), R.id.txt_tweet_msj));
        // Row 0 holds the quoted tweet and the list has two in all; the third test below expects a
        // third once one is sent.
        assertEquals(2, list(film, R.id.tweet_row).getAdapter().getItemCount());

        film.findViewById(R.id.imagen_opciones_relacionadas).performClick();
        row(film, R.id.related_films_detail_gridview, 0).performClick();
        // A related film replaces the detail in the shown fragment, so the wait is on the shown
        // view changing from this one.
        Await.until("the related film", () -> LeftDrawer.shown(main).getView() != film);
        assertEquals("La carta perdida", text(LeftDrawer.shown(main).getView(), R.id.first_film_title));
    }

    /**
     * Without login, the alert and the vote ask for a login, and so does a tweet (after asking for
     * some text); accepting opens the right drawer with the login buttons.
     */
    @Test
    public void withoutLoginAlertVoteAndTweetAskForIt() {
        main = MainScreen.open();
        View film = openTheFilm();
        tap(film.findViewById(R.id.alert_image));
        // Each dialog message is a section-specific first line and a shared question from
        // resources, joined by a newline.
        assertEquals("Inicia sesión para activar alertas\n" + main.getString(R.string.login_with_facebook_or_twitter_question), dialogText());
        // Cancel is pressed so each dialog is dismissed before the next button is tried.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_button).performClick();
        tap(film.findViewById(R.id.star_image));
        assertEquals("Inicia sesión para votar\n" + main.getString(R.string.login_with_facebook_or_twitter_question), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_button).performClick();

        film.findViewById(R.id.imagen_opciones_tweet).performClick();
        // Sending with an empty editor is refused with a toast before any login check; the login
        // dialog follows only once there is text.
        film.findViewById(R.id.btn_twittear).performClick();
        assertEquals("Escribe un mensaje antes de enviarlo", ShadowToast.getTextOfLatestToast());
        ((EditText) film.findViewById(R.id.send_tweet_editText)).setText("Me ha encantado");
        film.findViewById(R.id.btn_twittear).performClick();
        // A tweet asks for a Twitter login with its own question string, while the alert and the
        // vote accept Facebook or Twitter.
        assertEquals("Inicia sesión con Twitter para comentar\n" + main.getString(R.string.login_with_twitter_question), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_accept_button).performClick();
        Account.awaitRightDrawer(main);
    }

    /** Signed in, the alert button turns the film's alert on and off again. */
    @Test
    public void signedInTheAlertTurnsOnAndOff() {
        main = Account.openSignedInWithTwitter("ana");
        View film = openTheFilm();
        tap(film.findViewById(R.id.alert_image));
        // icon compares the resource the ImageView's drawable came from: ico_check while the alert
        // is on, ico_alert while it is off.
        Await.until("the alert", () -> icon(film, R.id.alert_image) == R.drawable.ico_check);
        assertEquals("Alerta activada para \"" + FILM + "\"", ShadowToast.getTextOfLatestToast());
        // The second tap turns the alert off again; no toast is checked for that direction.
        tap(film.findViewById(R.id.alert_image));
        Await.until("no alert", () -> icon(film, R.id.alert_image) == R.drawable.ico_alert);
    }

    /** Signed in, a vote changes the rating; the film, opened again, knows the user has voted. */
    @Test
    public void signedInAVoteCountsOnceAndTheFilmRemembersIt() {
        main = Account.openSignedInWithTwitter("ana");
        View film = openTheFilm();
        tap(film.findViewById(R.id.star_image));
        Dialog vote = ShadowDialog.getLatestDialog();
        ((RatingBar) vote.findViewById(R.id.film_ratingBar)).setRating(1);
        // Accepting sends the vote; the count going from 12 to 13 shows it was recorded.
        vote.findViewById(R.id.dialog_accept_button).performClick();
        // One star is 2 of 10: (12 votes of 8 + 2) / 13 = 7.54, shown as 3.7 stars.
        Await.until("the new rating", () -> text(film, R.id.users_number1).equals("13 usuarios"));
        assertEquals("3.7 puntos", text(film, R.id.film_rating));

        // Back returns to home, so the detail opened next is built anew and its vote state comes
        // from a fresh load.
        main.onBackPressed();
        View again = openTheFilm();
        // A voted film shows the star as ico_check, and a further tap gives the already-voted
        // toast.
        Await.until("the user's vote", () -> icon(again, R.id.star_image) == R.drawable.ico_check);
        tap(again.findViewById(R.id.star_image));
        assertEquals("Ya has votado este contenido", ShadowToast.getTextOfLatestToast());
    }

    /** Signed in with Twitter, a tweet from the film's tweets goes out with its hashtag and is among them next time. */
    @Test
    public void aTwitterUserTweetsAboutTheFilm() {
        main = Account.openSignedInWithTwitter("ana");
        View film = openTheFilm();
        film.findViewById(R.id.imagen_opciones_tweet).performClick();
        EditText message = (EditText) film.findViewById(R.id.send_tweet_editText);
        // A click on the empty editor fills in the film's hashtag and a space, so the text
        // appended next follows it.
        message.performClick();
        assertEquals("#ElUltimoFaro ", message.getText().toString());
        message.append("Vuelvo a verla esta noche");
        film.findViewById(R.id.btn_twittear).performClick();
        Await.until("the tweet sent", () -> "Tweet enviado".equals(ShadowToast.getTextOfLatestToast()));
        // A sent tweet empties the editor; the refused-tweet test below checks the opposite.
        assertEquals("", message.getText().toString());

        main.onBackPressed();
        View again = openTheFilm();
        again.findViewById(R.id.imagen_opciones_tweet).performClick();
        // After reopening, the list grows from two tweets to three, with the one just sent at row
        // 0 carrying the hashtag prefix.
        Await.until("three tweets", () -> list(again, R.id.tweet_row).getAdapter() != null
                && list(again, R.id.tweet_row).getAdapter().getItemCount() == 3);
        assertEquals("#ElUltimoFaro Vuelvo a verla esta noche", text(row(again, R.id.tweet_row, 0), R.id.txt_tweet_msj));
    }

    /** On a phone the tweet text, once left, keeps to the left of the send button. */
    @Test
    public void onAPhoneTheTweetTextLeftAgainStaysBesideTheSendButton() {
        main = MainScreen.open();
        View film = openTheFilm();
        film.findViewById(R.id.imagen_opciones_tweet).performClick();
        EditText message = (EditText) film.findViewById(R.id.send_tweet_editText);
        // Focus followed by loss of focus is the "left again" case: the text area must end with
        // WRAP_CONTENT height and its LEFT_OF rule pointing at the send button.
        message.requestFocus();
        message.performClick();
        message.clearFocus();
        RelativeLayout.LayoutParams textArea = (RelativeLayout.LayoutParams) film.findViewById(R.id.rl_txtTwittear).getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, textArea.height);
        assertEquals(R.id.btn_twittear, textArea.getRule(RelativeLayout.LEFT_OF));
    }

    /** A tweet the Twitter server refuses says so and stays in the editor. */
    @Test
    public void aRefusedTweetSaysItWasNotSent() {
        main = Account.openSignedInWithTwitter("ana");
        View film = openTheFilm();
        film.findViewById(R.id.imagen_opciones_tweet).performClick();
        EditText message = (EditText) film.findViewById(R.id.send_tweet_editText);
        message.setText("Vuelvo a verla esta noche");
        // The server forgets its sign-ins, as when the user takes the app's access back.
        ReplacementBackend.reset();
        film.findViewById(R.id.btn_twittear).performClick();
        Await.until("the answer", () -> "No se ha podido enviar el tweet".equals(ShadowToast.getTextOfLatestToast()));
        // A failed send keeps the typed text, unlike a sent tweet, which empties the editor.
        assertEquals("Vuelvo a verla esta noche", message.getText().toString());
    }

    /**
     * On a tablet synopsis, tweets and related films show at once, and the tweet editor, a narrow
     * column, takes the whole screen on focus.
     */
    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    public void onATabletAllSectionsShowAtOnce() {
        main = MainScreen.open();
        View film = openTheFilm();
        // The tablet qualifiers make all three sections visible together, so no section button is
        // clicked here.
        assertEquals(View.VISIBLE, film.findViewById(R.id.sinopsis).getVisibility());
        assertEquals(View.VISIBLE, film.findViewById(R.id.twitter).getVisibility());
        assertEquals(View.VISIBLE, film.findViewById(R.id.related).getVisibility());
        Await.until("the related film", () -> list(film, R.id.related_films_detail_gridview).getAdapter() != null);
        // One related film is expected, read from the grid's adapter once it is set.
        assertEquals(1, list(film, R.id.related_films_detail_gridview).getAdapter().getItemCount());

        EditText message = (EditText) film.findViewById(R.id.send_tweet_editText);
        // On a tablet requestFocus alone, without a click, fills in the hashtag, and the editor's
        // container widens to MATCH_PARENT.
        message.requestFocus();
        assertEquals("#ElUltimoFaro ", message.getText().toString());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, film.findViewById(R.id.send_tweet).getLayoutParams().width);
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the film from its page of the home carousel and returns the detail's view. */
    private View openTheFilm() {
        // Back on Home, the main screen first shows a new Home: the main thread goes on before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) LeftDrawer.shown(main, HomeFragment.class).getView().findViewById(R.id.pagerPortada);
        // The carousel's adapter is set after the pager view exists, and the loop reads getCount
        // from it.
        Await.until("the carousel", () -> pager.getAdapter() != null);
        for (int position = 0; position < pager.getAdapter().getCount(); position++) {
            // instantiateItem gives the page fragment for each position, so its title can be read
            // even for pages not on screen; the cast requires the adapter to hold fragments.
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
            if (FILM.equals(text(page, R.id.first_film_title))) {
                // The matching page is made current before the click, and the loop stops at the
                // first match.
                pager.setCurrentItem(position);
                page.performClick();
                break;
            }
        }
        return LeftDrawer.shown(main, FilmFragment.class).getView();
    }

    private static RecyclerView list(View view, int id) {
        return (RecyclerView) view.findViewById(id);
    }

    private static View row(View view, int list, int position) {
        // findViewHolderForAdapterPosition is null until the row is laid out, so the wait guards
        // the dereference on the next line.
        Await.until("row " + position, () -> list(view, list).findViewHolderForAdapterPosition(position) != null);
        return list(view, list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int icon(View view, int id) {
        // The shadow drawable records the resource id it was inflated from, which lets tests tell
        // icons apart without comparing images.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String dialogText() {
        // The message is read from the latest dialog's decor view, so it belongs to whichever
        // dialog was shown last.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_message_text);
    }
}
