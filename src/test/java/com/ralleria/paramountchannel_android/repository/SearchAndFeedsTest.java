package com.ralleria.paramountchannel_android.repository;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.backend.ReplacementBackend;
import com.ralleria.paramountchannel_android.model.HomeElement;
import com.ralleria.paramountchannel_android.model.Search;
import com.ralleria.paramountchannel_android.usecase.GetHomeElementsNew;
import com.ralleria.paramountchannel_android.usecase.SearchByName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchAndFeedsTest {

    @Before
    public void startBackend() throws Exception {
        ReplacementBackend.start();
    }

    @Test
    public void aSearchByAWordFindsOnlyTheTitlesWithIt() {
        Answer<List<Search>> answer = new Answer<>();
        new SearchByName("faro").getData(answer);

        List<Search> results = answer.value("the search");
        assertEquals(5, results.size());
        for (Search result : results) {
            assertTrue(result.getTitle(), result.getTitle().contains("faro"));
        }
    }

    @Test
    public void theHomeFeedBecomesElementsWithWhatTheHomeScreenShows() {
        Answer<List<HomeElement>> answer = new Answer<>();
        new GetHomeElementsNew(string(R.string.home_feed_id), string(R.string.app_namespace)).getData(answer);

        List<HomeElement> elements = answer.value("the home feed");
        assertEquals(8, elements.size());
        HomeElement film = elements.get(0);
        assertEquals("1001", film.getId());
        assertEquals("Estreno este jueves", film.getTitleUp());
        assertEquals("El último faro", film.getTitleDown());
        assertEquals("Carrusel", film.getViewType());
        assertEquals("filmdetail", film.getDestinationType());
        assertTrue(film.getImageUrl(), film.getImageUrl().endsWith("/img/film-1001.png"));
        assertEquals("Featured", elements.get(3).getViewType());
        assertEquals("live", elements.get(7).getDestinationType());
    }

    private static String string(int id) {
        return ParamountApplication.getContext().getString(id);
    }
}
