/*
 * Drives the home screen. onCreate fetches the home feed and today's TV schedule in parallel. A
 * successful feed fills the carousel and builds an eight-slot block table, then starts the tweets
 * request and the interstitial ad. Carousel and block clicks look up the chosen HomeElement and
 * pass its destination type to navigateToSection, which switches the view to the matching section,
 * some after a further lookup by id. The feed list, block table, current carousel page and refresh
 * flag are shared across these callbacks; some callbacks test mView because onDestroy clears it.
 */
package com.ralleria.paramountchannel_android.component.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Gallery;
import com.ralleria.paramountchannel_android.model.HomeElement;
import com.ralleria.paramountchannel_android.model.LeftMenuItem;
import com.ralleria.paramountchannel_android.model.New;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.model.Tweet;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.usecase.GetFilms;
import com.ralleria.paramountchannel_android.usecase.GetHomeElements;
import com.ralleria.paramountchannel_android.usecase.GetHomeElementsNew;
import com.ralleria.paramountchannel_android.usecase.GetPhotoGallery;
import com.ralleria.paramountchannel_android.usecase.GetSerie;
import com.ralleria.paramountchannel_android.usecase.SearchById;
import com.ralleria.paramountchannel_android.usecase.twitter.GetTweets;
import com.ralleria.paramountchannel_android.utils.AdsUtils;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.DateUtils;
import com.ralleria.paramountchannel_android.utils.StringUtils;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomePresenterImpl implements HomePresenter {

    /**
     * Cleared by onDestroy; some callbacks check it before use, since their replies can arrive
     * after the view is gone.
     */
    private HomeView mView;
    /**
     * Index of the carousel page last reported by onCarruselElementShowed; onCarruselItemClicked
     * reads homeElements at this index.
     */
    private int currentCarruselElement;
    /**
     * False until the first pause or stop. Once true, onHomeResumed asks the view to refresh and
     * onCreate skips the home section tracking.
     */
    private boolean mustRefreshHome;
    /**
     * Slot table indexed by block number. Slot 0 holds the String "Carrusel", slot 1 the TV guide
     * element, slots 2 to 6 feed elements and slot 7 the tweets element. onBlockClicked reads it,
     * so it is null until the feed has loaded.
     */
    private Object[] blockSections;
    /**
     * First eight elements of the feed, kept as a subList view of the list passed to the success
     * callback.
     */
    private List<HomeElement> homeElements;

    public HomePresenterImpl(HomeView mainView) {
        mView = mainView;
    }

    @Override
    public void onCreate() {
        // Tracking happens only while the refresh flag is false; after a pause or stop it is
        // skipped.
        if (!mustRefreshHome)
            TrackingHelper.trackSection(Utils.getMenuNameFromMenuType("home"), null, null, null);

        if (mView != null) mView.showProgress();
        // Both requests start together. The schedule reply only updates the now-broadcasting title
        // and does not wait for the feed.
        startGetHomeElementsUseCase();
        startGetTodayTVProgramUseCase();
    }

    /**
     * Builds blockSections from homeElements and asks the view to lay out each HomeElement slot;
     * it must run after homeElements is set.
     */
    private void initBlockSections() {
        HomeElement emptyElement = new HomeElement();
        int homeElementsSize = homeElements.size();

        blockSections = new Object[8];
        blockSections[0] = "Carrusel";
        HomeElement nowWatchingHomeElement = getNowWatchingHomeElement();

        blockSections[1] = nowWatchingHomeElement;

        // Slot i takes feed element i + 1, so blocks 2 to 6 show feed elements 3 to 7. With a feed
        // of 5, slots 2 and 3 get elements 3 and 4, and slots 4 to 6 get the shared empty element.
        for (int i = 2; i <= 6; i++)
            blockSections[i] = homeElementsSize > (i + 1) ? homeElements.get(i + 1) : emptyElement;

        blockSections[7] = getTweetsHomeElement();

        // Slot 0 is a String, so only slots 1 to 7 get a block number and an initBlock call. The
        // single empty instance is renumbered for each slot it fills. Each initBlock call runs
        // right after its renumbering and so sees the matching number, but afterwards the instance
        // keeps the last number.
        for (int i = 0; i < blockSections.length; i++) {
            if (blockSections[i] instanceof HomeElement) {
                ((HomeElement) blockSections[i]).setBlockNumber(i);
                mView.initBlock(i, (HomeElement) blockSections[i]);
            }
        }
    }

    @NonNull
    private HomeElement getNowWatchingHomeElement() {
        HomeElement homeElement = new HomeElement();
        homeElement.setDestinationToolbarTitle(Utils.getLeftMenuItemTitle("tvGuide"));
        homeElement.setDestinationType("tvGuide");
        homeElement.setTitleUp(Utils.getLeftMenuItemTitle("tvGuide"));
        homeElement.setAspectRatio("16:9");
        homeElement.setViewType("Now watching");
        return homeElement;
    }

    /**
     * Element for block 7. It carries only a view type and an aspect ratio (16:9 on tablets, 1:1
     * on phones); no destination type is set here.
     */
    private HomeElement getTweetsHomeElement() {
        HomeElement homeElement = new HomeElement();
        homeElement.setViewType("Home tweets");
        if (ParamountApplication.isTablet()) {
            homeElement.setAspectRatio("16:9");
        }else {
            homeElement.setAspectRatio("1:1");
        }
        return homeElement;
    }


    /**
     * Setting USE_OLD_FEED to false makes the "ourCinema" destination open the films list instead
     * of a film detail.
     */
    private void startGetHomeElementsUseCase() {
        Constants.USE_OLD_FEED = false;
        String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);
        String idHome = ParamountApplication.getContext().getString(R.string.home_feed_id);
        // Requests the home feed using the feed id and namespace read from string resources.
        new GetHomeElementsNew(idHome, namespace).getData(new BaseCallback<List<HomeElement>>() {
            @Override
            public void onSuccess(final List<HomeElement> homeElems) {
                if (mView != null && homeElems != null) {
                    int homeElementsSize = homeElems.size();
                    // The carousel takes the first min(size, CARRUSEL_NUM_PAGES) elements and
                    // homeElements the first min(size, 8). Both start at element 0, so a carousel
                    // page index picks the same element in homeElements. Order matters:
                    // homeElements must be set before initBlockSections reads it, and tweets and
                    // ads start only after the blocks exist. A null list leaves the progress
                    // indicator showing.
                    mView.setCarruselElements(homeElems.subList(0, homeElementsSize <= Constants.CARRUSEL_NUM_PAGES ? homeElementsSize : Constants.CARRUSEL_NUM_PAGES));
                    homeElements = homeElems.subList(0, homeElementsSize > 8 ? 8 : homeElementsSize);
                    mView.showBanner("homepage", null);
                    initBlockSections();
                    mView.hideProgress();
                    onHomeBlocksLoaded();
                }
            }

            @Override
            public void onError(final Bundle message) {
                if (mView != null) {
                    mView.hideProgress();
                    // The error bundle's resp_error_id entry is turned into a string resource id
                    // by Utils.parseServerMessage.
                    int messageId = Utils.parseServerMessage(message.get("resp_error_id").toString());
                    mView.showMessage(messageId);
                }
            }
        });
    }

    /**
     * Loads the feed through GetHomeElements and sets USE_OLD_FEED to true, so "ourCinema" clicks
     * open a film detail by id. The carousel takes exactly CARRUSEL_NUM_PAGES elements, and
     * homeElements keeps the whole list.
     */
    private void startGetHomeElementsUseCaseOld() {
        Constants.USE_OLD_FEED = true;
        new GetHomeElements().getData(new BaseCallback<List<HomeElement>>() {
            @Override
            public void onSuccess(final List<HomeElement> homeElements) {
                mView.setCarruselElements(getHomeCarruselElements(homeElements));
                HomePresenterImpl.this.homeElements = homeElements;
                initBlockSections();
                mView.hideProgress();
                onHomeBlocksLoaded();
            }

            @Override
            public void onError(final Bundle message) {
                int messageId = Utils.parseServerMessage(message.get("resp_error_id").toString());
                mView.showMessage(messageId);
            }
        });
    }

    /**
     * Fetches today's schedule, using the day string from DateUtils and the operation id from
     * resources, and hands the films to getNowBroadcastingTitle.
     */
    private void startGetTodayTVProgramUseCase() {
        String day = DateUtils.getFormattedDay();
        String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);
        String operationId = ParamountApplication.getContext().getString(R.string.tv_programs_operation_id);
        GetFilms getFilms = new GetFilms(null, false, null, null, null, day, namespace, operationId);
        getFilms.getData(new BaseCallback<List<Film>>() {
            @Override
            public void onSuccess(final List<Film> films) {
                if (mView != null)
                    mView.showNowBroadcastingTitle(getNowBroadcastingTitle(films));
            }

            @Override
            public void onError(final Bundle message) {
                int messageId = Utils.parseServerMessage(message.get("resp_error_id").toString());
                mView.showMessage(messageId);
            }
        });
    }

    /**
     * Shows the tweets loader, requests ten tweets from the account named in resources, and hides
     * the loader on both success and error.
     */
    private void startGetTweetsUseCase() {
        mView.showLoadingTweets();
        GetTweets getTweets = new GetTweets("", ParamountApplication.getContext().getString(R.string.paramount_tv_twitter_user), 10);
        getTweets.getData(new BaseCallback<List<Tweet>>() {
            @Override
            public void onSuccess(List<Tweet> tweets) {
                if (mView == null) return;
                if (tweets.size() > 0) {
                    List<Tweet> twitterHomeTweets;
                    // Tablets take up to N_TWEETS_TABLET tweets, capped by the list size; phones
                    // take the first N_TWEETS_SMARTPHONE. An empty reply sets no tweets.
                    if (ParamountApplication.isTablet()) {
                        twitterHomeTweets = tweets.subList(0, Math.min(Constants.N_TWEETS_TABLET, tweets.size()));
                    }else {
                        twitterHomeTweets = tweets.subList(0, Constants.N_TWEETS_SMARTPHONE);
                    }
                    mView.setHomeTweets(twitterHomeTweets);
                }
                mView.hideLoadingTweets();
            }

            @Override
            public void onError(Bundle message) {
                mView.hideLoadingTweets();
            }
        });
    }

    /**
     * Runs once the blocks are built: it starts the tweets request for block 7 and loads the
     * interstitial ad for the home placement.
     */
    private void onHomeBlocksLoaded() {
        startGetTweetsUseCase();
        AdsUtils.loadInterstitial(ParamountApplication.getContext(), "home");
    }

    /**
     * Finds the programme airing now: it walks from the second entry and, at the first entry that
     * starts after the current time, takes the previous entry's title. With starts at 10:00, 12:00
     * and 14:00 and a time of 13:00, entry 2 is the first later one, so the 12:00 title is
     * returned. The result is an empty string when there are fewer than two entries or every start
     * is in the past.
     */
    private String getNowBroadcastingTitle(List<Film> films) {
        String title = "";
        Date now = new Date();

        boolean found = false;
        for (int i = 1; i < films.size() && !found; i++) {
            Film film = films.get(i);
            if (film.getBroadcastTime().compareTo(now) > 0) {
                title = films.get(i - 1).getTitle();
                found = true;
            }
        }

        return title;
    }

    /**
     * Records the visible page and highlights its indicator dot, so a later carousel click opens
     * that page's element.
     */
    @Override
    public void onCarruselElementShowed(final int number) {
        this.currentCarruselElement = number;
        mView.highLightCarruselCircle(currentCarruselElement);
    }

    @Override
    public void onCarruselItemClicked() {
        // Without a network only a message is shown. Otherwise the current page's element is read
        // from homeElements, which shares its first indices with the carousel list.
        if (!Utils.isNetworkAvailable())
            mView.showMessage(R.string.internet_needed);
        else {
            HomeElement homeElement = homeElements.get(currentCarruselElement);
            String sectionType = homeElement.getDestinationType();
            String sectionTitle = homeElement.getTitleUp();
            String sectionUrl = homeElement.getLinkUrl();
            String sectionId = homeElement.getId();
            String titleDown = homeElement.getTitleDown();
            navigateToSection(sectionTitle, titleDown, sectionUrl, sectionType, sectionId);
        }
    }

    /**
     * Copies the first CARRUSEL_NUM_PAGES elements into a new list. The feed must hold at least
     * that many, or get throws IndexOutOfBoundsException.
     */
    private List<HomeElement> getHomeCarruselElements(List<HomeElement> homeElements) {
        List<HomeElement> featuredHomeFilms = new ArrayList<>();
        for (int i = 0; i < Constants.CARRUSEL_NUM_PAGES; i++)
            featuredHomeFilms.add(homeElements.get(i));

        return featuredHomeFilms;
    }

    @Override
    public void onDestroy() {
        // Dropping the view makes late callbacks that test mView do nothing.
        mView = null;
    }

    @Override
    public void onHomeResumed() {
        if (mustRefreshHome) mView.refreshHome();
    }

    @Override
    public void onHomePaused() {
        // Pausing and stopping only set the flag; the refresh itself waits for onHomeResumed.
        mustRefreshHome = true;
    }

    @Override
    public void onHomeStopped() {
        mustRefreshHome = true;
    }

    /**
     * Looks up the clicked slot in blockSections and passes its fields to navigateToSection. Slot
     * 0 holds the String "Carrusel", which gives only a title and an empty type, so it ends in the
     * not-implemented message. Slot 1 carries "tvGuide" and opens the TV guide.
     */
    @Override
    public void onBlockClicked(int blockNumber) {
        if (!Utils.isNetworkAvailable())
            mView.showMessage(R.string.internet_needed);
        else {
            Object sectionClicked = blockSections[blockNumber];
            // The defaults stay empty for a String slot, so only its title is filled.
            String sectionType = "";
            String sectionTitle = "";
            String sectionUrl = "";
            String sectionId = "";
            String titleDown = "";

            if (sectionClicked instanceof String)
                sectionTitle = (String) sectionClicked;
            else if (sectionClicked instanceof HomeElement) {
                sectionType = ((HomeElement) sectionClicked).getDestinationType();
                sectionTitle = ((HomeElement) sectionClicked).getTitleUp();
                titleDown = ((HomeElement) sectionClicked).getTitleDown();

                sectionUrl = ((HomeElement) sectionClicked).getLinkUrl();
                sectionId = ((HomeElement) sectionClicked).getId();
            }

            navigateToSection(sectionTitle, titleDown, sectionUrl, sectionType, sectionId);
        }
    }

    /**
     * Maps a destination type to a view change; an empty or unlisted type shows the
     * not-implemented message. Most branches show progress and set the toolbar title from the
     * left-menu item of the matching section before switching view.
     */
    private void navigateToSection(String sectionTitle, String titleDown, String sectionUrl, String sectionType, String sectionId) {
        if (StringUtils.isEmpty(sectionType) || mView == null)
            mView.showMessage(R.string.not_implemented_yet);
        else
            switch (sectionType) {
                case "featured":
                    mView.showProgress();
                    String leftMenuItemTitle = Utils.getLeftMenuItemTitle("featured");
                    mView.setSectionTitle(leftMenuItemTitle);
                    mView.loadFeaturedView();
                    break;
                case "ourCinema":
                    mView.showProgress();
                    leftMenuItemTitle = Utils.getLeftMenuItemTitle("ourCinema");
                    mView.setSectionTitle(leftMenuItemTitle);
                    // Whichever feed loader last set this shared flag decides whether "ourCinema"
                    // opens the film with this id or the full films list under the default
                    // category.
                    if (Constants.USE_OLD_FEED)
                        navigateToFilmDetail(sectionId);
                    else {
                        Category defaultOurFilmsCategory = new Category(ParamountApplication.getAllFilmsCategoryName(), "nuestro-cine");
                        mView.showOurFilmsView(defaultOurFilmsCategory);
                    }
                    break;
                case "gallery":
                    mView.showProgress();
                    leftMenuItemTitle = Utils.getLeftMenuItemTitle("gallery");
                    mView.setSectionTitle(leftMenuItemTitle);
                    // Searches the gallery pages for the element's id, starting at page 0 with
                    // five more pages allowed.
                    showGalleryDetailView(sectionId, 0, 5);
                    break;
                case "filmdetail":
                    mView.showProgress();
                    // Film details reuse the "ourCinema" menu title.
                    leftMenuItemTitle = Utils.getLeftMenuItemTitle("ourCinema");
                    mView.setSectionTitle(leftMenuItemTitle);
                    navigateToFilmDetail(sectionId);
                    break;
                case "newsDetail":
                    mView.showProgress();
                    leftMenuItemTitle = Utils.getLeftMenuItemTitle("news");
                    mView.setSectionTitle(leftMenuItemTitle);
                    navigateToNewDetail(sectionId);
                    break;
                // Web pages use the element's own title instead of a menu title and are tracked as
                // a webview section under that title.
                case "webview":
                    mView.showProgress();
                    mView.setSectionTitle(sectionTitle);
                    mView.loadWebView(sectionUrl);
                    TrackingHelper.trackSection("webview", sectionTitle, null, null);
                    break;
                case "tvGuide":
                    mView.showProgress();
                    leftMenuItemTitle = Utils.getLeftMenuItemTitle("tvGuide");
                    mView.setSectionTitle(leftMenuItemTitle);
                    mView.loadTVProgramView();
                    break;
                // "videos" and "videoPlaylist" both open the videos view with a Category named
                // after the videos menu, whose id is the element id.
                case "videos":
                    mView.showProgress();
                    leftMenuItemTitle = Utils.getLeftMenuItemTitle("videos");
                    mView.setSectionTitle(leftMenuItemTitle);
                    Category category = new Category(leftMenuItemTitle, "videos");
                    category.setId(sectionId);
                    mView.showVideosView(category);
                    break;
                case "videoPlaylist":
                    mView.showProgress();
                    leftMenuItemTitle = Utils.getLeftMenuItemTitle("videos");
                    mView.setSectionTitle(leftMenuItemTitle);
                    Category playlistCategory = new Category(leftMenuItemTitle, "videos");
                    playlistCategory.setId(sectionId);
                    mView.showVideosView(playlistCategory);
                    break;
                case "series":
                    mView.showProgress();
                    leftMenuItemTitle = Utils.getLeftMenuItemTitle("series");
                    mView.setSectionTitle(leftMenuItemTitle);
                    navigateToSerieDetail(sectionId);
                    break;
                // Live opens without a progress indicator. It passes the live menu item's URL, or
                // an empty string when that item is absent.
                case "live":
                    LeftMenuItem leftMenuItem = Utils.getLeftMenu("live");
                    mView.showLiveView(leftMenuItem == null ? "" : leftMenuItem.getUrl());
                    break;
                // Plays directly with a Video built from the element id and its lower title.
                case "playVideo":
                    Video video = new Video();
                    video.setId(sectionId);
                    video.setTitle(titleDown);
                    mView.playVideo(video);
                    break;

                default:
                    mView.showMessage(R.string.not_implemented_yet);
                    break;
            }

    }

    /**
     * Searches the gallery list page by page for newId and tracks the gallery section on each
     * request. When the id is found, the view shows that gallery with its index within the fetched
     * page. Otherwise the next request advances page by PARAM_MAX_GALLERIES and allows one page
     * fewer. Called with 0 and 5, the remaining count goes 5, 4, 3, 2, 1, 0, so at most six
     * requests are made before progress is hidden.
     */
    private void showGalleryDetailView(final String newId, final int page, final int maxPages) {
        TrackingHelper.trackSection(Utils.getMenuNameFromMenuType("gallery"), null, null, null);
        GetPhotoGallery getPhotoGallery = new GetPhotoGallery();
        getPhotoGallery.getData(new BaseCallback<List<Gallery>>() {
            @Override
            public void onSuccess(List<Gallery> galleryList) {
                for (Gallery element : galleryList) {
                    // TextUtils.equals also treats two null ids as equal.
                    if (TextUtils.equals(element.getId(), newId)) {
                        mView.showGallery(galleryList.indexOf(element), element);
                        mView.hideProgress();
                        return;
                    }
                }
                // Not on this page: keep searching the following pages
                if (maxPages > 0) {
                    showGalleryDetailView(newId, page + Constants.PARAM_MAX_GALLERIES, maxPages - 1);
                } else {
                    mView.hideProgress();
                }
            }

            @Override
            public void onError(Bundle message) {
                mView.hideProgress();
                int messageId = Utils.parseServerMessage(message.get("resp_error_id").toString());
                mView.showMessage(messageId);
            }
        }, page);
    }

    private void navigateToNewDetail(String id) {
        String newsSource = ParamountApplication.getContext().getString(R.string.app_namespace);
        // Looks up a news item by id in the app namespace, typed as New.
        SearchById newSearchById = new SearchById(id, newsSource, New.class);
        newSearchById.getData(new BaseCallback<New>() {

            @Override
            public void onSuccess(New result) {
                // The progress shown when the click started is hidden; a null result shows
                // nothing else.
                mView.hideProgress();
                if (result != null)
                    mView.showNewDetail(result);
            }

            @Override
            public void onError(Bundle message) {
                mView.hideProgress();
                int messageId = Utils.parseServerMessage(message.get("resp_error_id").toString());
                mView.showMessage(messageId);
            }
        });
    }

    private void navigateToFilmDetail(String id) {
        // Progress is shown here as well as in the callers, because the old-feed "ourCinema" path
        // also reaches this method.
        mView.showProgress();
        String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);
        // Fetches one film by id, with no day or operation id, unlike the schedule request.
        GetFilms getFilms = new GetFilms(id, false, null, null, null, null, namespace, null);
        getFilms.getData(new BaseCallback<Film>() {

            @Override
            public void onSuccess(Film result) {
                mView.hideProgress();
                if (result != null)
                    mView.showFilmDetail(result);
            }

            @Override
            public void onError(Bundle message) {
                mView.hideProgress();
                int messageId = Utils.parseServerMessage(message.get("resp_error_id").toString());
                mView.showMessage(messageId);
            }

        });
    }

    /**
     * Follows the same pattern as the film lookup, for a series found by id.
     */
    private void navigateToSerieDetail(String id) {
        mView.showProgress();
        String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);
        GetSerie getSerie = new GetSerie(id, namespace);
        getSerie.getData(new BaseCallback<Serie>() {

            @Override
            public void onSuccess(Serie result) {
                mView.hideProgress();
                if (result != null)
                    mView.showSerieDetail(result);
            }

            @Override
            public void onError(Bundle message) {
                mView.hideProgress();
                int messageId = Utils.parseServerMessage(message.get("resp_error_id").toString());
                mView.showMessage(messageId);
            }
        });
    }
}
