/*
 * Screen callbacks the presenter uses to set up and update the gallery pager, on top of BaseView's
 * progress and banner calls.
 */
package com.ralleria.paramountchannel_android.component.gallery.gallerydetail;

import com.ralleria.paramountchannel_android.base.BaseView;

public interface GalleryDetailView extends BaseView {
    void initGalleryDetailView();
    void showCurrentItem(int currentItem);

    void setToolbarTitle(String toolbarTitle);
    void hideWizardWithDelay();
}
