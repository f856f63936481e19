/*
 * Builds a Video from a video response, copying the id as text, a numeric umaid, the title, the
 * category and the image URL.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.VideoResponse;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.utils.StringUtils;

public class VideoMapper extends BaseMapper<VideoResponse, Video> {

    @Override
    public Video map(VideoResponse videoResponse) {
        Video videoModel = new Video();
        // Concatenation turns the id into text, but a null id is kept as null so it does not
        // become the string "null".
        videoModel.setId(videoResponse.getId() == null ? null : "" + videoResponse.getId());
        // The umaid is parsed only when it is numeric, and it is trimmed first because
        // Integer.parseInt rejects surrounding spaces. Otherwise the umaId is left unset.
        if (StringUtils.isNumeric(videoResponse.getUmaid())) {
            videoModel.setUmaId(Integer.parseInt(videoResponse.getUmaid().trim()));
        }
        videoModel.setTitle(videoResponse.getTitle());
        videoModel.setCategory(videoResponse.getCategory());
        videoModel.setPictureUrl(videoResponse.getImage());

        return videoModel;
    }
}
