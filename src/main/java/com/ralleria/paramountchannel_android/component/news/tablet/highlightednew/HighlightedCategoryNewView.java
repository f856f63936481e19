/*
 * Display operations the presenter drives: fill in the image, headline and date, and open the
 * item's detail page.
 */
package com.ralleria.paramountchannel_android.component.news.tablet.highlightednew;

import java.io.Serializable;

public interface HighlightedCategoryNewView {

    void setImageFromUrl(String imageUrl);

    void setTitle(String title);

    void setPubDate(String date);

    void showNew(Serializable aNew);
}
