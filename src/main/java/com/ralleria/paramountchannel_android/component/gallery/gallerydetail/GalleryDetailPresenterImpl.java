/*
 * Holds one Gallery's photo list and drives a GalleryDetailView. onViewCreated unpacks the
 * gallery, and when it has photos it sets up the pager at index 0 with an empty toolbar title,
 * then hides progress and schedules the wizard to fade. The other methods serve the pager by
 * index. They assume onViewCreated has already filled mPhotoList.
 */
package com.ralleria.paramountchannel_android.component.gallery.gallerydetail;

import com.ralleria.paramountchannel_android.model.Gallery;
import com.ralleria.paramountchannel_android.model.Photo;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;

import java.io.Serializable;
import java.util.List;

public class GalleryDetailPresenterImpl implements GalleryDetailPresenter {

    private GalleryDetailView mView;

    private Gallery mGallery;

    private List<Photo> mPhotoList;

    private String link;

    public GalleryDetailPresenterImpl(GalleryDetailView view) {
        this.mView = view;
    }

    @Override
    public void onViewCreated(int currentItem, Serializable galleryObject) {
        mView.showProgress();
        // The argument must be a Gallery. A null or any other type fails at this point.
        mGallery = ((Gallery)galleryObject);
        link = mGallery.getLink();
        mPhotoList = mGallery.getImagesWithCaptions();

        if (mPhotoList != null && mPhotoList.size() > 0) {
            mView.initGalleryDetailView();
            mView.showCurrentItem(0);
            mView.setToolbarTitle("");

            mView.hideProgress();

            if (mPhotoList.size() > 0) {
                mView.hideWizardWithDelay();
            }
        } else {
            // When the list is null or empty, the pager is never set up, but progress and the
            // wizard are still cleared.
            mView.hideProgress();
            mView.hideWizardWithDelay();
            // TODO : handle if news detail is null
        }
    }

    @Override
    public int getPhotoNumber() {
        return mPhotoList.size();
    }

    @Override
    public Serializable getPhotoDetail(int position) {
        // Each fetch stamps the gallery's link onto the photo before returning it, so every page
        // can reach that link.
        mPhotoList.get(position).setLink(link);
        return mPhotoList.get(position);
    }

    @Override
    public void onPageChange(int position) {
        Photo photoInfo = mPhotoList.get(position);
        // Tracking records the whole gallery, while the banner uses the caption of the photo at
        // the selected position.
        TrackingHelper.trackPhotoFromGalleryAction(mGallery);
        mView.showBanner("news detail", photoInfo.getCaption());

    }

}
