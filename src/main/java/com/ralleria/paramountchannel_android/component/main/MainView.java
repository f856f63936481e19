/*
 * Declares every display operation a presenter can ask of the main screen. These include the left
 * and right menus, the toolbar's title, logo, background, back button and category spinner, the
 * search box with its progress and result lists, the content sections, the user info and alert
 * count, and dialogs for alerts, rating, sharing and the disclaimer. Methods that carry a model
 * item take it as Serializable rather than a concrete type.
 */
package com.ralleria.paramountchannel_android.component.main;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.Search;

import java.io.Serializable;
import java.util.List;

public interface MainView extends BaseView {

    void loadLeftMenu();

    void showLeftMenu();

    void hideLeftMenu();

    void hideKeyboard();

    void setToolbarTitle(String titleKey);

    void setToolbarBackground(int resourceId);

    void setToolbarLogo(int resourceId);

    void clearToolbar();

    void resetSearchView();

    /**
     * The title and categoryList have the same types as the ToolbarSpinnerAdapter constructor's
     * title and categories.
     */
    void setToolbarSpinner(String title, List<Category> categoryList, boolean extend, int position);

    void showPreviousToolbarSpinner(String title);

    void showHomeView();

    void showVideo(Serializable video);

    void showVideosView();

    void showSeriesView();

    void showLiveView(int channel, String title);

    void showTVProgramView(String title);

    void showFeaturedView();

    void showNewsView(String title);

    void showNewsDetailView(Serializable NewsItem);

    void showGallery(String galleryId);

    void showGalleryView(String title);

    void showGalleryDetailView(Serializable gallery);

    void showOurFilmsView(Serializable categoryList);

    void showBlogView();

    void showSocialButtons();

    void hideSocialButtons();

    void setSocialIcon(int resourceId);

    void showSearchProgress();

    void hideSearchProgress();

    void setSearchList(List<Search> searchList);

    void setSavedSearchList(List<String> savedSearchList);

    void hideSearchList();

    void setupBackToolbarButton(String previousFragment);

    void setSearchViewText(String text);

    void showSectionTitle();

    void hideSectionTitle();

    void setSectionTitle(String title);

    void onBackView();

    void showTwitterWebView(String url);

    void setVideoCategorySelected(int index);

    void setUserName(String name);

    /**
     * Two overloads: this one takes a drawable resource id and the next one takes an image URL
     * string.
     */
    void setAvatar(int resourceId);

    void setAvatar(String url);

    void showUserInfo();

    void hideUserInfo();

    void setAlerts(int qty);

    void showRightMenu();

    void hideRightMenu();

    void showAlertsDialog(Serializable alerts);

    void showRightProgress();

    void hideRightProgress();

    void showRateApp();

    void showDisclaimerDialog();

    void goToFilmDetail(Serializable film);

    void showShareApp();

    void goToBrowser(String recommendUrl);
}
