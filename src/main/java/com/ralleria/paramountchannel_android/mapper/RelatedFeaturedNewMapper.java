/*
 * Converts a related featured item from the server response into a Film. It copies the identity,
 * artwork, category, text, rating and vote fields, and converts the duration from minutes to
 * milliseconds. The broadcast time is stored as the raw getFecha text. A private helper can turn
 * that text into a Date by filling in the day, month and year it may lack.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.RelatedFeaturedResponseNew;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.utils.DateUtils;
import com.ralleria.paramountchannel_android.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RelatedFeaturedNewMapper extends BaseMapper<RelatedFeaturedResponseNew, Film> {

    @Override
    public Film map(RelatedFeaturedResponseNew relatedResponse) {
        Film related = new Film();
        // A null id stays null rather than becoming an empty string; any other id is turned into
        // text with toString.
        related.setId(relatedResponse.getId() == null ? null : relatedResponse.getId().toString());
        related.setTitle(relatedResponse.getTitle());
        related.setGenre(relatedResponse.getCategory());
        related.setCategoryId(relatedResponse.getCategoryFeed());
        related.setPictureUrl(relatedResponse.getImage());
        related.setCinemaPoster(relatedResponse.getCover());
        related.setFeaturedBroadcastTime(relatedResponse.getFecha());

        // Duration arrives as a count of minutes, so "90" gives 90 * 60 * 1000 = 5400000 ms. A
        // value that isNumeric rejects leaves the Film's duration unset.
        if (StringUtils.isNumeric(relatedResponse.getDuration())) {
            long durationInMilliseconds = Long.parseLong(relatedResponse.getDuration()) * 60 * 1000;
            related.setDuration(durationInMilliseconds);
        }
        related.setSinopsis(relatedResponse.getDescription());
        // intValue drops any fraction, so an average of 4.8 becomes a rating of 4. A null average
        // leaves the rating untouched.
        if (relatedResponse.getAverageRating() != null) {
            related.setRating(relatedResponse.getAverageRating().intValue());
        }
        if (relatedResponse.getnVotes() != null) {
            related.setVotes(relatedResponse.getnVotes());
        }
        related.setHastag(relatedResponse.getHashtag());

        return related;
    }

    /**
     * Returns null when getFecha is empty or when the completed text does not match the Spanish
     * pattern.
     */
    private Date parseRelatedBroadcastDate(RelatedFeaturedResponseNew relatedResponse) {
        Date broadcastDate = null;
        if (!StringUtils.isEmpty(relatedResponse.getFecha())) {
            // creamos el formato con el que llega el día de emisión
            SimpleDateFormat incomingFormat = new SimpleDateFormat("EEEE dd/MM - HH.mm yyyy", new Locale("es"));

            String currentYear = "" + Calendar.getInstance().get(Calendar.YEAR);
            int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
            // Calendar.MONTH counts from zero, so one is added to get the month number written in
            // the date text.
            currentMonth++;
            String spanishWeekDayName = relatedResponse.getFecha().substring(0, relatedResponse.getFecha().indexOf(" "));

            Calendar date1 = Calendar.getInstance();
            int daysToBroadcast = 0;
            // Steps forward from today until the weekday matches the leading name, counting the
            // days to the next broadcast; the count is zero when that day is today.
            while (date1.get(Calendar.DAY_OF_WEEK) != DateUtils.getDayOfWeek(spanishWeekDayName)) {
                date1.add(Calendar.DATE, 1);
                daysToBroadcast++;
            }
            //Le añadimos el año actual a la cadena recibida para que pueda ser interpretada sin problemas
            String tmp = relatedResponse.getFecha().replace("h", " " + currentYear);
            // Without a slash the text has no day and month, so they are inserted after the
            // weekday name, using today's day plus the offset. For example, on the 10th with a
            // broadcast two days away, day is 12.
            if (tmp.indexOf("/") == -1) {
                int index = tmp.indexOf(" ");
                int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + daysToBroadcast;
                tmp = tmp.substring(0, index) + " " + day + "/" + currentMonth + tmp.substring(index);
            }


            try {
                broadcastDate = incomingFormat.parse(tmp);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return broadcastDate;
    }
}
