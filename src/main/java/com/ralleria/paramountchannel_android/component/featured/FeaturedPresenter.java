/*
 * Adds left and right related-film taps, each given by row index, to the base list presenter.
 */
package com.ralleria.paramountchannel_android.component.featured;

import com.ralleria.paramountchannel_android.base.BaseListPresenter;

public interface FeaturedPresenter extends BaseListPresenter {

    void onLeftRelatedItemClick(int index);

    void onRightRelatedItemClick(int index);
}
