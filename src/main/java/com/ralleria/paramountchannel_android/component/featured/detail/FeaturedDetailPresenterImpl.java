/*
 * Holds the state behind the featured-detail screen: it reports the section to tracking, gives the
 * Featured to the view, maps row positions to related films and flips the description. onCreate
 * and onItemClick leave the view alone once onDestroy has cleared mView.
 */
package com.ralleria.paramountchannel_android.component.featured.detail;

import com.ralleria.paramountchannel_android.model.Featured;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.util.List;

/**
 * Implementation of the 'MVP' Presenter component for the Featured detail.
 *
 * @see {@link FeaturedDetailPresenter} for the available operations.
 */
public class FeaturedDetailPresenterImpl implements FeaturedDetailPresenter {

    private FeaturedDetailView mView;
    private List<Film> mRelated;
    private Featured mFeatured;
    /**
     * Starts false, so the first toggle shows the description, the second hides it, and so on.
     */
    private boolean isShowingDetailText;

    public FeaturedDetailPresenterImpl(FeaturedDetailView view, Featured featured) {
        mView = view;
        mFeatured = featured;
        // featured must be non-null; its related list is kept so onItemClick can index it with
        // adapter positions.
        mRelated = featured.getRelatedList();
    }

    @Override
    public void onCreate() {
        // Tracking runs before the view check, so it is sent even when no view is attached.
        TrackingHelper.trackSection(Utils.getMenuNameFromMenuType("featured"), null, mFeatured.getTitle(), null);
        if (mView != null) {
            mView.setFeaturedDetail(mFeatured);
            mView.showBanner("highlights", mFeatured.getTitle());
        }
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    public void onItemClick(int position) {
        if (mView != null) {
            mView.showRelated(mRelated.get(position));
        }
    }

    @Override
    public void onMoreDetailTextClicked() {
        if (isShowingDetailText) {
            mView.hideDetailText();
            isShowingDetailText = false;
        } else {
            mView.showDetailText();
            isShowingDetailText = true;
        }
    }
}
