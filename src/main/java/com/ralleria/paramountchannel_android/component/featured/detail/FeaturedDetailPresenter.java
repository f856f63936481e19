package com.ralleria.paramountchannel_android.component.featured.detail;

import com.ralleria.paramountchannel_android.base.BaseListPresenter;

/**
 * The interface representing the presenter in a MVP(Model View Presenter) pattern for 'Featured Detail'.
 *
 * @see {@link FeaturedDetailPresenterImpl} <br>
 * @see {@link FeaturedDetailTabletPresenterImpl} <br>
 */
public interface FeaturedDetailPresenter extends BaseListPresenter {

    /**
     * Toggles the expandable detail text between shown and hidden.
     */
    void onMoreDetailTextClicked();
}
