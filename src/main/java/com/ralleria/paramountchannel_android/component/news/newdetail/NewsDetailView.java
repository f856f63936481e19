/*
 * Pager view contract: build the pager, select a page, set the toolbar title and fade the swipe
 * hint.
 */
package com.ralleria.paramountchannel_android.component.news.newdetail;

import com.ralleria.paramountchannel_android.base.BaseView;

public interface NewsDetailView extends BaseView {

    void initNewsDetailView();

    void showCurrentItem(int position);

    void setToolbarTitle(String title);

    void hideWizardWithDelay();
}
