/*
 * Presenter contract for the article pager: start-up, page count and items, and page-change
 * handling.
 */
package com.ralleria.paramountchannel_android.component.news.newdetail;

import java.io.Serializable;

public interface NewsDetailPresenter {

    void onViewCreated(int currentItem, Serializable newsList);

    int getNewsNumber();

    Serializable getNewsDetail(int position);

    void onPageChange(int position);
}
