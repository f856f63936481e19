/*
 * Declares what the tablet news presenter calls on its screen: show or hide the content, set up
 * and refresh the highlighted pager and its title, and add one category section at a time.
 */
package com.ralleria.paramountchannel_android.component.news.tablet;

import com.ralleria.paramountchannel_android.base.BaseView;

import java.io.Serializable;

public interface NewsTabletView extends BaseView {

    void showContent();

    void hideContent();

    void initHighlightedSectionViewPager();

    void setHighlightedCategoryTitle(String categoryTitle);

    void notifyHighlightedNewsUpdate();

    void addCategory(Serializable category, Serializable videos);

}
