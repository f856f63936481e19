/*
 * Declares the actions the gallery page fragment forwards to its presenter: three share clicks,
 * tweet editing and sending, login acceptance, and becomeActive.
 */
package com.ralleria.paramountchannel_android.component.gallery.gallerydetail.page;

import com.ralleria.paramountchannel_android.base.BaseListPresenter;

public interface GalleryDetailPagePresenter extends BaseListPresenter {
    void onShareButtonClick();
    void onShareFacebookButtonClick();
    void onShareTwitterButtonClick();
    void onEditTwitterClicked();
    void onHideSoftKeyboardClicked();
    void onSendTweetClick(String message);
    void onAcceptLoginPressed();
    public void becomeActive();
}
