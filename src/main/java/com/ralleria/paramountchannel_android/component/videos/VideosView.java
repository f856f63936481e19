/*
 * Screen operations the videos presenter calls: showing the toolbar title, filling and selecting
 * the category spinner, listing videos, opening one video, and signalling an empty result.
 */
package com.ralleria.paramountchannel_android.component.videos;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.Video;

import java.util.List;

public interface VideosView extends BaseView {

    void setTitle(String title);

    void setToolbarTitle(String title);

    void setCategories(List<String> items);

    void setCategorySelected(int pos);

    void setVideos(List<Video> videoList, String videosCategory);

    void showVideo(Video video);

    void showError();
}
