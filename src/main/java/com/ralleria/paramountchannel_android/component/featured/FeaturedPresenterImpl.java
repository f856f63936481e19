/*
 * Loads the featured list through GetFeatured and drives a FeaturedView from the result. onCreate
 * records the section visit, shows progress and starts the load. On success the list is kept for
 * later taps and pushed to the view; on error a message code parsed from the response is shown.
 * Taps arrive as row indices into the kept list and become detail or related-film navigation.
 */
package com.ralleria.paramountchannel_android.component.featured;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.Featured;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.usecase.GetFeatured;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.util.List;

public class FeaturedPresenterImpl implements FeaturedPresenter {

    private FeaturedView mView;
    /**
     * Set only by a successful load; the adapters are built from this same list, so their
     * positions index into it.
     */
    private List<Featured> mFeaturedList;

    public FeaturedPresenterImpl(FeaturedView view) {
        mView = view;
    }

    @Override
    public void onCreate() {
        // Tracked before the null check, so the visit is recorded even without a view.
        TrackingHelper.trackSection(Utils.getMenuNameFromMenuType("featured"), null, null, null);
        if (mView != null) {
            mView.showProgress();
            getFeatured();
        }
    }

    @Override
    public void onDestroy() {
        // The error callback of a pending load still calls mView and is not guarded against this null.
        mView = null;
    }

    @Override
    public void onItemClick(int position) {
        mView.showFeaturedDetail(mFeaturedList.get(position));
    }

    private void getFeatured() {

        String uid = ParamountApplication.getContext().getString(R.string.get_featured_operation_id);
        String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);

        new GetFeatured(uid, namespace).getData(new BaseCallback<List<Featured>>() {
            @Override
            public void onSuccess(List<Featured> result) {
                // Stored before the view check, so the list is kept even when the view is already
                // gone.
                mFeaturedList = result;
                if (mView == null) {
                    return;
                }
                mView.showBanner("highlights", null);
                mView.setFeatured(result);
                mView.hideProgress();
            }

            @Override
            public void onError(Bundle bundle) {
                mView.hideProgress();
                // The bundle's resp_error_id value is turned into a string and mapped by Utils to
                // the message code the view shows.
                int messageCode = Utils.parseServerMessage(bundle.get("resp_error_id").toString());
                mView.showMessage(messageCode);
            }
        });
    }

    @Override
    public void onLeftRelatedItemClick(int index) {
        if (mFeaturedList != null) {
            // Index 0 is the left related film; the tablet adapter only attaches this click when
            // the related list is non-empty.
            Film featured = mFeaturedList.get(index).getRelatedList().get(0);
            mView.showFeaturedRelated(featured);
        }
    }

    @Override
    public void onRightRelatedItemClick(int index) {
        if (mFeaturedList != null) {
            // Index 1 is the right film; its click is only attached when there are at least two
            // related films.
            Film featured = mFeaturedList.get(index).getRelatedList().get(1);
            mView.showFeaturedRelated(featured);
        }
    }
}
