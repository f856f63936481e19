/*
 * Callbacks the presenter makes after loading: setGalleries fills the list, and showGalleryDetail
 * opens one gallery's detail from a serializable list.
 */
package com.ralleria.paramountchannel_android.component.gallery;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.Gallery;

import java.io.Serializable;
import java.util.List;

public interface GalleryView extends BaseView {
    void setGalleries(List<Gallery> galleries);

    void showGalleryDetail(int currentItem, Serializable galleryPhotos);
}
