/*
 * Converts a film response into a Film model. It copies the text fields, parses the publication
 * date into the broadcast time, converts a duration in minutes to milliseconds, and copies the
 * rating and vote count when present.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.FilmResponse;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FilmMapper extends BaseMapper<FilmResponse, Film> {

	@Override
	public Film map(FilmResponse r) {

		Film model = new Film();
		// The id is turned into text with toString; a null id stays null, whereas FilmMapperNew
		// uses an empty string.
		model.setId(r.getId() == null ? null	: r.getId().toString());
		model.setTitle(r.getTitle());
		model.setGenre(r.getCategory());
		model.setPictureUrl(r.getImage());
		model.setCinemaPoster(r.getCover());
		// Month names are read in English whatever the device language; a date that fails to parse is
		// logged and left unset.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
		try {
			Date emisionDate = formatter.parse(r.getPubDate());
			model.setBroadcastTime(emisionDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Duration arrives as minutes in text: "95" gives 95 * 60 * 1000 = 5,700,000 ms. A
		// non-numeric value leaves the duration unset.
		if (StringUtils.isNumeric(r.getDuration())) {
			long durationInMilliseconds = Long.parseLong(r.getDuration()) * 60
			* 1000;
			model.setDuration(durationInMilliseconds);
		}

		model.setSinopsis(r.getDescription());
		// When the rating is fractional, for example 3.8, intValue truncates it to 3. A missing
		// rating or vote count leaves the model's own value unchanged.
		if (r.getAverageRating() != null) {
			model.setRating(r.getAverageRating().intValue());
		}
		if (r.getnVotes() != null) {
			model.setVotes(r.getnVotes());
		}
		model.setHastag(r.getHashtag());
		return model;


	}

}
