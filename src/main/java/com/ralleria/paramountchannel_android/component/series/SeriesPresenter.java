package com.ralleria.paramountchannel_android.component.series;

import com.ralleria.paramountchannel_android.base.BaseListPresenter;

/**
 * Presenter for the series list screen.
 */
public interface SeriesPresenter extends BaseListPresenter {

    /**
     * method called at startup
     */
    void onCreate();

    /**
     * called when a category is selected
     */
    void onCategorySelected(int pos);

}
