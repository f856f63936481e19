/*
 * Screen operations the presenter drives: toggling content, setting up and refreshing the
 * highlighted pager, and adding category sections; progress and banner calls come from BaseView.
 */
package com.ralleria.paramountchannel_android.component.videos.tablet;

import com.ralleria.paramountchannel_android.base.BaseView;

import java.io.Serializable;

public interface VideosTabletView extends BaseView {

	void showContent();

	void hideContent();

	void initHighlightedSectionViewPager();

	void setHighlightedCategoryTitle(String title);

	void notifyHighlightedVideosUpdate();

	void addCategory(Serializable category, Serializable videoList);
}
