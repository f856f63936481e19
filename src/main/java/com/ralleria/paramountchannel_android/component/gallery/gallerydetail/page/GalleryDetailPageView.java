/*
 * Declares the callbacks the presenter makes on the gallery page: text setters, tweet loading
 * indicators, three share actions, showing and hiding the Twitter editor per device type, clearing
 * tweet text, the login-required dialog and the right menu.
 */
package com.ralleria.paramountchannel_android.component.gallery.gallerydetail.page;

import com.ralleria.paramountchannel_android.base.BaseView;

public interface GalleryDetailPageView extends BaseView {
    void setImage(String url);
    void setCategory(String category);
    void setToolbarTitle(String title);
    void setTitle(String title);
    void showLoadingTweets();
    void hideLoadingTweets();
    /**
     * The fragment ignores both parameters and builds the share text from its own arguments.
     */
    void sharePhoto(String title, String hashTag);
    void sharePhotoWithFacebook(String title, String link, String imagePath);
    void sharePhotoWithTwitter(String title, String link);
    void showEditTwitterFullscreenSmartphone();
    void showEditTwitterFullscreenTablet();
    void hideEditTwitterFullscreenSmartphone();
    void hideEditTwitterFullscreenTablet();
    void clearTweetText();
    void showMustBeLogedInDialog(String message, String question);
    void showRightMenu();
}
