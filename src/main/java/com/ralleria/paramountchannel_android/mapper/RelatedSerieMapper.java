/*
 * Turns a related series entry into a Video holding its title, id, season title and image URL.
 * SerieMapper and TvProgramMapper call it on a response's related entries to fill a series'
 * related videos.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.RelatedSerieResponse;
import com.ralleria.paramountchannel_android.model.Video;

public class RelatedSerieMapper extends BaseMapper<RelatedSerieResponse, Video> {

    @Override
    public Video map(RelatedSerieResponse relatedNewResponse) {
        Video relatedElement = new Video();
        relatedElement.setTitle(relatedNewResponse.getTitle());
        relatedElement.setId(relatedNewResponse.getId());
        relatedElement.setSeasonTitle(relatedNewResponse.getSeasonTitle());
        relatedElement.setPictureUrl(relatedNewResponse.getImage());
        return relatedElement;
    }
}
