/*
 * Turns a rating response into a Film that carries only a rating and a vote count; a null response
 * yields an empty Film with neither set.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.FilmRatingResponse;
import com.ralleria.paramountchannel_android.model.Film;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class FilmRatingMapper extends BaseMapper<FilmRatingResponse, Film> {

    @Override
    public Film map(FilmRatingResponse filmResponse) {

        Film modelFilm = new Film();
        if(filmResponse != null) {
            // The note is halved and then cut, not rounded, to one decimal: with a '.' separator a
            // note of 7.5 gives 3.75, the string "3.75" and a stored rating of 3.7.
            float rating = filmResponse.getNote()/2.0f;
            DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
            DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
            char dot = symbols.getDecimalSeparator();

            String ratingString = rating + "";

            //keep only one decimal digit
            if(ratingString.indexOf(dot) != -1) {
                ratingString = ratingString.substring(0, ratingString.indexOf(dot) + 2);
            }
            modelFilm.setRating(Float.parseFloat(ratingString));
            modelFilm.setVotes(filmResponse.getNum());
        }

        return  modelFilm;
    }
}
