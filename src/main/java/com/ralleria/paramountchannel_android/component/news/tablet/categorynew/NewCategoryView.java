/*
 * Callbacks the presenter uses to set the screen's title, hand over the list with page size,
 * refresh after a page, and open a chosen item.
 */
package com.ralleria.paramountchannel_android.component.news.tablet.categorynew;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.New;

import java.io.Serializable;
import java.util.List;

public interface NewCategoryView extends BaseView {
    void setCategoryTitle(String category);
    void setNews(List<New> newsList, int pageSize);
    void notifyNewsUpdate();
    void showNew(Serializable selectedNew);
}
