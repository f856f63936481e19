/*
 * Contract the news list presenter drives: category titles, a category's news with a fallback
 * image feed URL, and opening an article's detail.
 */
package com.ralleria.paramountchannel_android.component.news;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.New;

import java.io.Serializable;
import java.util.List;

public interface NewsView extends BaseView {

    void setCategories(List<String> categories);

    void setNews(List<New> newList, String fallbackImageFeedUrl);

    void showNewsDetail(int position, Serializable newsList);

}
