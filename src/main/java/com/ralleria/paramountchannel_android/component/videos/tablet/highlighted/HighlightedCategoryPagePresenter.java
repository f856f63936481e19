/*
 * Events the highlighted-video fragment passes to its presenter: setup with the passed item, and
 * taps on the image.
 */
package com.ralleria.paramountchannel_android.component.videos.tablet.highlighted;

import java.io.Serializable;

public interface HighlightedCategoryPagePresenter {

    void onViewCreated(Serializable highlightedItem);

    void onItemClick();
}
