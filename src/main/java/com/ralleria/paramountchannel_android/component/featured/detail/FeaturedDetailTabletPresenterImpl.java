package com.ralleria.paramountchannel_android.component.featured.detail;

import com.ralleria.paramountchannel_android.model.Featured;

import java.util.List;

/**
 * Implementation of the 'MVP' Presenter component for the Featured Detail using the screen
 * estructure of a Tablet.
 *
 * @see {@link FeaturedDetailPresenter} for the available operations.
 */
public class FeaturedDetailTabletPresenterImpl implements FeaturedDetailPresenter {

    /**
     * mFeaturedList is never assigned here, so onCreate passes null to the view.
     */
    private FeaturedDetailTabletView mView;
    private List<Featured> mFeaturedList;

    /**
     * A tablet presenter for views that show a list of Featured instead of a single one.
     */
    public FeaturedDetailTabletPresenterImpl(FeaturedDetailTabletView view) {
        mView = view;
    }

    @Override
    public void onCreate() {
        if (mView != null) {
            mView.setFeaturedDetail(mFeaturedList);
        }
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    public void onItemClick(int featuredId) {
        if (mView != null) {
            mView.showRelated(featuredId);
        }
    }

    /**
     * Tablet views have no expandable detail text, so this does nothing.
     */
    @Override
    public void onMoreDetailTextClicked() {
        //Not used in Tablet iteration
    }
}
