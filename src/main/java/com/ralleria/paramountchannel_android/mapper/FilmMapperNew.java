/*
 * Converts a film response in the newer format into a Film model. Along with the fields FilmMapper
 * copies, it also stores the category feed as the category id and copies the video id.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.FilmResponseNew;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FilmMapperNew extends BaseMapper<FilmResponseNew, Film> {

	@Override
	public Film map(FilmResponseNew r) {

		Film model = new Film();
		// A missing id becomes an empty string rather than null.
		model.setId(r.getId() == null ? "" : r.getId());
		model.setTitle(r.getTitle());
		model.setGenre(r.getCategory());
		model.setPictureUrl(r.getImage());
		model.setCinemaPoster(r.getCover());
		// A new formatter is built on each call, with the same English-locale pattern as
		// FilmMapper; a date that fails to parse is logged and left unset.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
		try {
			Date emisionDate = formatter.parse(r.getPubDate());
			model.setBroadcastTime(emisionDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Duration in minutes is converted to milliseconds, so "120" gives 7,200,000; non-numeric
		// text leaves it unset.
		if (StringUtils.isNumeric(r.getDuration())) {
			long durationInMilliseconds = Long.parseLong(r.getDuration()) * 60
			* 1000;
			model.setDuration(durationInMilliseconds);
		}

		model.setSinopsis(r.getDescription());

		// Rating and votes are passed straight through, with no presence checks or intValue
		// conversion as in FilmMapper.
		model.setRating(r.getAverage_rating());
		model.setVotes(r.getN_votes());

		model.setHastag(r.getHashtag());

		model.setCategoryId(r.getCategoryFeed());

		model.setVideoId(r.getVideoId());

		return model;


	}

}
