/*
 * Events the category fragment hands its presenter: setup from arguments, next-page requests and
 * video taps.
 */
package com.ralleria.paramountchannel_android.component.videos.tablet.category;

import java.io.Serializable;

public interface VideoCategoryPresenter {
    public void onViewCreated(Serializable category, Serializable videos);
    public void onRequestUpdate();

    void onVideoClick(int position);
}
