/*
 * Presenter contract for the gallery list; onCreate(galleryId) starts loading and may then open
 * that gallery.
 */
package com.ralleria.paramountchannel_android.component.gallery;

import com.ralleria.paramountchannel_android.base.BaseListPresenter;

public interface GalleryPresenter extends BaseListPresenter {
    void onGallerySelected(int position);

    void onCreate(String galleryId);
}
