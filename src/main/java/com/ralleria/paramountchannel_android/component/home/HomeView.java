/*
 * Operations the home presenter drives on its screen: filling the carousel and highlighting its
 * page dot, laying out numbered blocks, showing the now-broadcasting title and tweets, and opening
 * sections such as the web view, TV guide, videos, live, films, news, series and galleries. The
 * videos, films and playback methods take Serializable, so the presenter passes Category and Video
 * objects through them.
 */
package com.ralleria.paramountchannel_android.component.home;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Gallery;
import com.ralleria.paramountchannel_android.model.HomeElement;
import com.ralleria.paramountchannel_android.model.New;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.model.Tweet;

import java.io.Serializable;
import java.util.List;

public interface HomeView extends BaseView {

    /**
     * Receives at most CARRUSEL_NUM_PAGES feed elements, one per carousel page.
     */
    void setCarruselElements(List<HomeElement> films);

    /**
     * Called once for each HomeElement slot from 1 to 7, with the element's block number already
     * set to that position.
     */
    void initBlock(int position, HomeElement homeElement);

    void highLightCarruselCircle(int position);

    void showNowBroadcastingTitle(String nowBroadcastingFilmTitle);

    void refreshHome();

    void clearToolbar();

    void loadFeaturedView();

    void loadWebView(String url);

    void loadTVProgramView();

    void showVideosView(Serializable category);

    void showLiveView(String url);

    void showOurFilmsView(Serializable category);

    void showFilmDetail(Film film);

    void showNewDetail(New newItem);

    void showSerieDetail(Serie serie);

    void hideToolbarTitle();

    void setToolbarSpinner(String section, List<Category> filmGenres, boolean showOptions, int selectedCategoryId);

    void playVideo(Serializable video);

    void showNew(New newItem);

    /**
     * The index is the gallery's position within the fetched page, not across all pages.
     */
    void showGallery(int selectedPhotoIndex, Gallery galleryObject);

    void setHomeTweets(List<Tweet> tweets);

    void showLoadingTweets();

    void hideLoadingTweets();

    void setSectionTitle(String sectionTitle);
}
