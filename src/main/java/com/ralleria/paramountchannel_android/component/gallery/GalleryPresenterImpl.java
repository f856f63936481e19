/*
 * Loads the gallery list for a GalleryView and maps list clicks to detail screens. onCreate, with
 * or without an id, shows progress and starts an asynchronous GetPhotoGallery request. Its success
 * callback stores the list in mGalleryList, fills the view and, if an id was given, opens that
 * gallery. onItemClick reads mGalleryList, so it only has data to show after a successful load.
 * onDestroy drops the view reference, so the null checks in onCreate and onItemClick skip their
 * work.
 */
package com.ralleria.paramountchannel_android.component.gallery;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.Gallery;
import com.ralleria.paramountchannel_android.usecase.GetPhotoGallery;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GalleryPresenterImpl implements GalleryPresenter {

    private GalleryView mView;
    private List<Gallery> mGalleryList;
    /**
     * Optional id of a gallery to open as soon as the list arrives; null means only the list is
     * shown.
     */
    private String mGalleryId;

    public GalleryPresenterImpl(GalleryView view) {
        mView = view;
    }

    @Override
    public void onCreate(String galleryId) {
        mGalleryId = galleryId;

        onCreate();
    }

    @Override
    public void onCreate() {
        if (mView != null) {
            mView.showProgress();
            loadGalleries();
        }
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    public void onItemClick(int position) {
        if (mView != null) {
            // A new ArrayList copy is passed because the view takes a Serializable, and structural
            // changes the detail screen makes to that list leave mGalleryList as it is.
            mView.showGalleryDetail(position, new ArrayList<>(mGalleryList));
        }
    }
    
    private void loadGalleries() {

        mView.showProgress();

        // Records a view of the gallery section with the tracking helper each time a load starts.
        TrackingHelper.trackSection(Utils.getMenuNameFromMenuType("gallery"), null, null, null);

        new GetPhotoGallery().getData(new BaseCallback<List<Gallery>>() {
            @Override
            public void onSuccess(List<Gallery> response) {
                mGalleryList = response;
                mView.hideProgress();
                mView.setGalleries(response);
                mView.showBanner("photogallery home", null);

                if (mGalleryId != null) {
                    // Open the requested gallery directly.
                    int pos = findGalleryPositionById(mGalleryId);
                    onItemClick(pos);
                }
            }

            @Override
            public void onError(Bundle errorMessage) {
                mView.hideProgress();
                // The error bundle must contain resp_error_id; its string form is mapped to a
                // message resource id that is shown to the user.
                int messageId = Utils.parseServerMessage(errorMessage.get("resp_error_id").toString());
                mView.showMessage(messageId);
            }
        });
    }

    @Override
    public void onGallerySelected(int position) {
    }

    /**
     * Linear search by id that returns the first matching index, or -1 when mGalleryList has no
     * gallery with that id. Example: ids [a, b, c] with galleryId b gives 1.
     */
    private int findGalleryPositionById(String galleryId) {
        int pos = -1;
        for (int i = 0; i < mGalleryList.size(); i++) {
            Gallery gallery = mGalleryList.get(i);
            if (gallery.getId().equals(galleryId)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

}
