/*
 * Callbacks the category presenter uses to show the title, set up paged videos, report new data or
 * the end, and open a video.
 */
package com.ralleria.paramountchannel_android.component.videos.tablet.category;

import com.ralleria.paramountchannel_android.model.Video;

import java.io.Serializable;
import java.util.List;

public interface VideoCategoryView {

    void setCategoryTitle(String title);

    void setVideos(List<Video> videos, int pageSize);

    void notifyVideosUpdate();

    void notifyCompleteList();

    void showVideo(Serializable video);
}
