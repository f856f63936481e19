/*
 * Receives the highlighted item once the fragment's view exists, and image taps after that.
 */
package com.ralleria.paramountchannel_android.component.news.tablet.highlightednew;

import java.io.Serializable;

public interface HighlightedCategoryNewPresenter {

    public void onViewCreated(Serializable serializable);

    public void onItemClick();
}
