/*
 * Builds a Video from the newer video response, copying the title, category, image URL and link.
 * Unlike VideoMapper, it sets no umaId.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.VideoResponseNew;
import com.ralleria.paramountchannel_android.model.Video;

public class VideoNewMapper extends BaseMapper<VideoResponseNew, Video> {

    @Override
    public Video map(VideoResponseNew videoResponseNew) {
        Video videoModel = new Video();
        // A null id stays null; any other id is turned into text by concatenation, so an id of 42
        // becomes "42".
        videoModel.setId(videoResponseNew.getId() == null ? null : "" + videoResponseNew.getId());
        videoModel.setTitle(videoResponseNew.getTitle());
        videoModel.setCategory(videoResponseNew.getCategory());
        videoModel.setPictureUrl(videoResponseNew.getImage());
        videoModel.setLink(videoResponseNew.getLink());

        return videoModel;
    }
}
