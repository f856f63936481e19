/*
 * Display and navigation actions the highlighted-video presenter asks of its fragment.
 */
package com.ralleria.paramountchannel_android.component.videos.tablet.highlighted;

import java.io.Serializable;

public interface HighlightedCategoryPageView {

    void setImageFromUrl(String url);

    void setTitle(String hashTag);

    void showVideo(Serializable video);
}
