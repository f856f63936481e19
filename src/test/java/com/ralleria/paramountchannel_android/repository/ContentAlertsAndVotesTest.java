package com.ralleria.paramountchannel_android.repository;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.backend.ReplacementBackend;
import com.ralleria.paramountchannel_android.model.Alert;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.SocialUser;
import com.ralleria.paramountchannel_android.usecase.AlertsUseCase;
import com.ralleria.paramountchannel_android.usecase.CheckDevice;
import com.ralleria.paramountchannel_android.usecase.GetFilmRating;
import com.ralleria.paramountchannel_android.usecase.Login;
import com.ralleria.paramountchannel_android.usecase.SubscribeToAlert;
import com.ralleria.paramountchannel_android.usecase.UnsubscribeToAlert;
import com.ralleria.paramountchannel_android.usecase.VoteContent;
import com.ralleria.paramountchannel_android.utils.AppPreferences;
import com.ralleria.paramountchannel_android.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContentAlertsAndVotesTest {

    private int userId;
    private Film film;

    /** Signs a Twitter user in on this device, as the splash does, and loads a film. */
    @Before
    public void signIn() throws Exception {
        ReplacementBackend.start();
        ReplacementBackend.reset();
        Answer<Integer> device = new Answer<>();
        new CheckDevice().getData(device);
        Constants.BACK_ID_DEVICE = device.value("the device check");
        Answer<Integer> user = new Answer<>();
        new Login(1, "4242", "Ana", null, null, null, null, null).getData(user);
        userId = user.value("the login");
        Constants.isLogged = 1;
        AppPreferences.getInstance().setPreference("twitter_user", new SocialUser(userId, "ana", null));

        Answer<Film> answer = new Answer<>();
        DataRepositoryNewFeed.getInstance().searchFilmById("1001",
                ParamountApplication.getContext().getString(R.string.app_namespace), answer);
        film = answer.value("the film");
    }

    @After
    public void signOut() {
        Constants.isLogged = 0;
        Constants.BACK_ID_DEVICE = -1;
    }

    @Test
    public void aSubscriptionIsListedUntilUnsubscribed() {
        Answer<Object> subscribed = new Answer<>();
        new SubscribeToAlert(film, userId).getData(subscribed);
        subscribed.value("the subscription");
        List<Alert> alerts = alerts();
        assertEquals(1, alerts.size());
        assertEquals("1001", alerts.get(0).getId());
        assertEquals("El último faro", alerts.get(0).getName());

        Answer<Object> unsubscribed = new Answer<>();
        new UnsubscribeToAlert(film, userId).getData(unsubscribed);
        unsubscribed.value("the unsubscription");
        assertTrue(alerts().isEmpty());
    }

    @Test
    public void aVoteChangesTheAverage() {
        Film before = rating();
        assertEquals(4.0f, before.getRating(), 0.001f);
        Answer<Object> voted = new Answer<>();
        new VoteContent(film, userId, 1).getData(voted);
        voted.value("the vote");

        // One star is 2 of 10: (12 votes of 8 + 2) / 13 = 7.54, shown as 3.7 stars.
        Film after = rating();
        assertEquals(before.getVotes() + 1, after.getVotes());
        assertEquals(3.7f, after.getRating(), 0.001f);
    }

    private Film rating() {
        Answer<Film> answer = new Answer<>();
        new GetFilmRating(film.getId()).getData(answer);
        return answer.value("the rating");
    }

    private static List<Alert> alerts() {
        Answer<List<Alert>> answer = new Answer<>();
        new AlertsUseCase().getAlerts(answer);
        return answer.value("the alerts");
    }
}
