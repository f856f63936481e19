/*
 * Maps a TV program response to a Film, or to a Serie when the response type equals the standard
 * series constant. For both, it copies the shared fields, the English-format publication date and
 * the duration in minutes. A Serie then has its id, title, image, date, synopsis and hashtag set
 * again, and receives related videos mapped by RelatedSerieMapper.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.country_constant.ServerResponseConstants;
import com.ralleria.paramountchannel_android.data.TvProgramResponse;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TvProgramMapper extends BaseMapper<TvProgramResponse, Film> {

    @Override
    public Film map(TvProgramResponse programResponse) {
        Film program = new Film();
        String type = programResponse.getType();
        // The type is tested for emptiness before the comparison. An empty or unmatched type keeps
        // the plain Film created above, so the later instanceof check decides which extra steps
        // run.
        if (!StringUtils.isEmpty(type)){
            if (type.equals(ServerResponseConstants.RESPONSE_NEW_TYPE_STANDARD_SERIES))
                program = new Serie();
        }

        // Unlike RelatedFeaturedNewMapper, this mapper turns a null id into an empty string.
        program.setId(programResponse.getId() == null ? "" : programResponse.getId());
        program.setTitle(programResponse.getTitle());
        program.setGenre(programResponse.getCategory());
        program.setPictureUrl(programResponse.getImage());
        program.setCinemaPoster(programResponse.getCover());

        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
        try {
            // Uses the same pattern as SerieMapper: an empty or unparseable date leaves the
            // broadcast time unset and prints the stack trace.
            if (!StringUtils.isEmpty(programResponse.getPubDate())) {
                Date emisionDate = formatter.parse(programResponse.getPubDate());
                program.setBroadcastTime(emisionDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Minutes become milliseconds, so 45 becomes 45 * 60 * 1000 = 2700000. Values that
        // isNumeric rejects are skipped.
        if (StringUtils.isNumeric(programResponse.getDuration())) {
            long durationInMilliseconds = Long.parseLong(programResponse.getDuration()) * 60 * 1000;
            program.setDuration(durationInMilliseconds);
        }
        program.setSinopsis(programResponse.getDescription());
        program.setRating(programResponse.getAverage_rating());
        program.setVotes(programResponse.getN_votes());
        program.setHastag(programResponse.getHashtag());
        program.setCategoryId(programResponse.getCategoryFeed());
        program.setVideoId(programResponse.getVideoId());

        // Only the Serie branch fills related videos, and the cast below holds because of this
        // instanceof check. Unlike SerieMapper, it does not give the related videos the series
        // title as their category.
        if (program instanceof Serie){
            program.setId(programResponse.getId() == null ? "" : programResponse.getId());
            program.setTitle(programResponse.getTitle());
            program.setPictureUrl(programResponse.getImage());
            SimpleDateFormat formatterSerie = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
            try {
                if (StringUtils.isEmpty(programResponse.getPubDate()) == false) {
                    Date emisionDate = formatterSerie.parse(programResponse.getPubDate());
                    program.setBroadcastTime(emisionDate);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            program.setSinopsis(programResponse.getDescription());
            program.setHastag(programResponse.getHashtag());

            ((Serie)program).setRelatedVideos(new RelatedSerieMapper().map(programResponse.getRelated()));

        }


        return program;
    }
}
