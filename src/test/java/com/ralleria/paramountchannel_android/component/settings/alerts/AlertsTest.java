/*
 * Drives the alerts dialog that the right drawer opens, under Robolectric, with FreshStart as a
 * rule for each test. Two tests subscribe a Twitter user to films by calling SubscribeToAlert
 * directly. They then restart through the splash so the silent sign-in runs, and check the count
 * in the drawer item's title, the dialog's header and rows, and what deleting rows does to both.
 * The subscriptions are made before Account.startAgain, so they already exist when the main screen
 * is built. The third test opens the item with nobody subscribed and expects a toast and no
 * dialog.
 */
package com.ralleria.paramountchannel_android.component.settings.alerts;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.Account;
import com.ralleria.paramountchannel_android.Answer;
import com.ralleria.paramountchannel_android.Await;
import com.ralleria.paramountchannel_android.FreshStart;
import com.ralleria.paramountchannel_android.MainScreen;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.splash.SplashActivity;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.usecase.SubscribeToAlert;
import com.ralleria.paramountchannel_android.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** "Your alerts" in the right drawer: the signed-in user's content alerts, listed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    @Rule
    public final FreshStart freshStart = new FreshStart();

    @Test
    public void aReturningUsersAlertIsListedAndDeleted() {
        Account.openSignedInWithTwitter("cinefila");
        subscribe("1001", "El último faro");
        // The restart comes after the subscriptions, so the drawer title checked below reflects
        // alerts that existed before the main screen opened.
        SplashActivity splash = Account.startAgain();
        // MainScreen.after(splash) runs only after Constants.isLogged becomes 1, the value these
        // tests read as signed in.
        Await.until("the silent sign-in", () -> Constants.isLogged == 1);
        MainContainerActivity main = MainScreen.after(splash);
        MenuItem alerts = ((NavigationView) main.findViewById(R.id.right_nav_view)).getMenu().findItem(R.id.right_menu_alerts);
        // The drawer item's title carries the count in parentheses: one subscription gives "Tus
        // alertas (1)".
        Await.until("the alerts count", () -> "Tus alertas (1)".equals(alerts.getTitle().toString()));

        Account.chooseInRightDrawer(main, R.id.right_menu_alerts);
        Await.until("the alerts", () -> main.getSupportFragmentManager().findFragmentByTag(AlertsDialogFragment.TAG) != null);
        // The view is taken once the fragment tagged AlertsDialogFragment.TAG exists; its rows are
        // awaited separately, on the RecyclerView's child count.
        View dialog = main.getSupportFragmentManager().findFragmentByTag(AlertsDialogFragment.TAG).getView();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.recycler_view_alerts);
        Await.until("the alert's row", () -> list.getChildCount() == 1);
        // The header is singular for one alert ("1 alerta activa") and plural for zero, as the two
        // assertions on txt_alerts_title show.
        assertEquals("1 alerta activa", ((TextView) dialog.findViewById(R.id.txt_alerts_title)).getText().toString());
        assertEquals("El último faro", ((TextView) list.getChildAt(0).findViewById(R.id.txt_row_alert_title)).getText().toString());

        list.getChildAt(0).findViewById(R.id.btn_row_alert_delete).performClick();
        // Waits on the adapter's item count rather than the child count, so the data change is
        // what is checked, not the layout.
        Await.until("the deletion", () -> list.getAdapter().getItemCount() == 0);
        assertEquals("0 alertas activas", ((TextView) dialog.findViewById(R.id.txt_alerts_title)).getText().toString());
        // With no alerts left, the title drops the count suffix rather than reading "(0)".
        assertEquals("Tus alertas", alerts.getTitle().toString());
    }

    @Test
    public void twoDeletionsTappedBeforeTheFirstAnswerLeaveTheThirdAlert() {
        Account.openSignedInWithTwitter("cinefila");
        subscribe("1001", "El último faro");
        subscribe("1002", "La isla mínima");
        subscribe("1003", "Ocho apellidos vascos");
        SplashActivity splash = Account.startAgain();
        Await.until("the silent sign-in", () -> Constants.isLogged == 1);
        MainContainerActivity main = MainScreen.after(splash);
        MenuItem alerts = ((NavigationView) main.findViewById(R.id.right_nav_view)).getMenu().findItem(R.id.right_menu_alerts);
        Await.until("the alerts count", () -> "Tus alertas (3)".equals(alerts.getTitle().toString()));
        Account.chooseInRightDrawer(main, R.id.right_menu_alerts);
        Await.until("the alerts", () -> main.getSupportFragmentManager().findFragmentByTag(AlertsDialogFragment.TAG) != null);
        View dialog = main.getSupportFragmentManager().findFragmentByTag(AlertsDialogFragment.TAG).getView();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.recycler_view_alerts);
        Await.until("the alerts' rows", () -> list.getChildCount() == 3);

        // Taps rows 0 and 1 back to back with no wait between, so both deletions are pending at
        // once; both row views are taken before any removal, so index 1 is still the second alert.
        list.getChildAt(0).findViewById(R.id.btn_row_alert_delete).performClick();
        list.getChildAt(1).findViewById(R.id.btn_row_alert_delete).performClick();
        // An item count of 1 shows that both deletions took effect and that neither removed the
        // third alert; the child count is awaited too, so getChildAt(0) reads the row that is
        // left.
        Await.until("both deletions", () -> list.getAdapter().getItemCount() == 1);
        Await.until("the row left", () -> list.getChildCount() == 1);
        // The survivor is the third subscription: 3 alerts minus 2 deletions leaves 1, in the
        // header and in the drawer title alike.
        assertEquals("Ocho apellidos vascos", ((TextView) list.getChildAt(0).findViewById(R.id.txt_row_alert_title)).getText().toString());
        assertEquals("1 alerta activa", ((TextView) dialog.findViewById(R.id.txt_alerts_title)).getText().toString());
        assertEquals("Tus alertas (1)", alerts.getTitle().toString());
    }

    @Test
    public void withoutAlertsTheDrawerSaysSoAndOpensNoList() {
        // There is no sign-in and no subscription here, so the alerts item has nothing to list.
        MainContainerActivity main = MainScreen.open();
        Account.chooseInRightDrawer(main, R.id.right_menu_alerts);
        // The no_notifications toast takes the dialog's place: no fragment with
        // AlertsDialogFragment.TAG may be added at all.
        assertEquals(main.getString(R.string.no_notifications), ShadowToast.getTextOfLatestToast());
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag(AlertsDialogFragment.TAG);
        assertNull(dialog);
    }

    /** As the film screen's alert button does. */
    private static void subscribe(String id, String title) {
        Film film = new Film();
        film.setId(id);
        film.setTitle(title);
        // The answer is read before subscribe returns, so in a test each subscription is in place
        // before the next call.
        Answer<Bundle> subscribed = new Answer<>();
        // Takes Constants.BACK_ID_USER as openSignedInWithTwitter left it, tying the alert to that
        // user.
        new SubscribeToAlert(film, Constants.BACK_ID_USER).getData(subscribed);
        subscribed.value("the subscription");
    }
}
