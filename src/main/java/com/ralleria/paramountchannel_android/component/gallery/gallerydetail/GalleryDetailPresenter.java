/*
 * Presenter contract for the gallery detail screen: start from the fragment's arguments, give the
 * photo count and each photo, and react to page changes.
 */
package com.ralleria.paramountchannel_android.component.gallery.gallerydetail;

import java.io.Serializable;

public interface GalleryDetailPresenter {
    void onViewCreated(int currentItem, Serializable photoObject);

    int getPhotoNumber();

    Serializable getPhotoDetail(int position);

    void onPageChange(int position);
}
