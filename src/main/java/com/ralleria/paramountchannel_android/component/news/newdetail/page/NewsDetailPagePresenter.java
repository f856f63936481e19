/*
 * Actions a news detail page sends to its presenter: page activation, block and share clicks,
 * tweet editing and sending, and the answer to the login prompt.
 */
package com.ralleria.paramountchannel_android.component.news.newdetail.page;

import com.ralleria.paramountchannel_android.base.BaseListPresenter;

public interface NewsDetailPagePresenter extends BaseListPresenter {
    void onActivePage();

    void onArticleBlockClick(int position);

    void onShareButtonClick();

    void onShareTwitterButtonClick();

    void onShareFacebookButtonClick();

    void onEditTwitterClicked();

    void onHideSoftKeyboardClicked();

    void onSendTweetClick(String tweet);

    void onAcceptLoginPressed();
}
