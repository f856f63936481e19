/*
 * Events the category screen sends: start, next-page request, item tap.
 */
package com.ralleria.paramountchannel_android.component.news.tablet.categorynew;

import java.io.Serializable;

public interface NewCategoryPresenter {
    void onViewCreated(Serializable category, Serializable videoList);
    void onRequestUpdate();
    void onNewClick(int position);
}
