/*
 * Maps a series response to a Serie by copying its id, title, image, synopsis and hashtag and
 * parsing its publication date. Related entries become Videos through RelatedSerieMapper. Each
 * related video is then tagged with the series title as its category, so the title must be set
 * before that loop runs.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.SerieResponse;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SerieMapper extends BaseMapper<SerieResponse, Serie> {

    @Override
    public Serie map(SerieResponse serieResponse) {
        Serie modelSerie = new Serie();
        // A null id becomes an empty string, so later code sees an empty id instead of null.
        modelSerie.setId(serieResponse.getId() == null ? "" : serieResponse.getId());
        modelSerie.setTitle(serieResponse.getTitle());
        modelSerie.setPictureUrl(serieResponse.getImage());

        // The date text holds the day, an English month abbreviation, the year and the time. An
        // empty or unparseable value leaves the broadcast time unset and only prints the stack
        // trace.
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
        try {
            if (StringUtils.isEmpty(serieResponse.getPubDate()) == false) {
                Date emisionDate = formatter.parse(serieResponse.getPubDate());
                modelSerie.setBroadcastTime(emisionDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        modelSerie.setSinopsis(serieResponse.getDescription());
        modelSerie.setHastag(serieResponse.getHashtag());


        modelSerie.setRelatedVideos(new RelatedSerieMapper().map(serieResponse.getRelated()));
        for (Video video : modelSerie.getRelatedVideos()) {
            video.setCategory(modelSerie.getTitle());
        }
        return modelSerie;
    }
}
