/*
 * Maps a featured or related item into a Film, converting its duration, rating and vote count and
 * turning its Spanish broadcast text into a Date. parseRelatedBroadcastDate builds a full date
 * from weekday-and-time text: it finds the next matching weekday from today and adds the current
 * month and year.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.RelatedFeaturedResponse;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.utils.DateUtils;
import com.ralleria.paramountchannel_android.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RelatedFeaturedMapper extends BaseMapper<RelatedFeaturedResponse, Film> {

    @Override
    public Film map(RelatedFeaturedResponse relatedFeaturedResponse) {
        Film related = new Film();

        related.setId(relatedFeaturedResponse.getId() == null ? null : relatedFeaturedResponse.getId().toString());
        related.setTitle(relatedFeaturedResponse.getTitle());
        related.setGenre(relatedFeaturedResponse.getCategory());
        related.setPictureUrl(relatedFeaturedResponse.getImage());
        related.setCinemaPoster(relatedFeaturedResponse.getCover());
        related.setBroadcastTime(this.parseRelatedBroadcastDate(relatedFeaturedResponse));
        related.setFeaturedBroadcastTime(relatedFeaturedResponse.getFecha());

        // Duration is given in minutes, so "90" becomes 90 × 60 × 1000 = 5,400,000 ms; non-numeric
        // text leaves the duration unset.
        if(StringUtils.isNumeric(relatedFeaturedResponse.getDuration())) {
            long durationInMilliseconds = Long.parseLong(relatedFeaturedResponse.getDuration()) * 60L * 1000L;
            related.setDuration(durationInMilliseconds);
        }

        related.setSinopsis(relatedFeaturedResponse.getDescription());

        if(relatedFeaturedResponse.getAverageRating() != null) {
            // intValue drops the fraction, so an average of 3.8 is stored as 3.
            related.setRating(relatedFeaturedResponse.getAverageRating().intValue());
        }

        if(relatedFeaturedResponse.getnVotes() != null) {
            related.setVotes(relatedFeaturedResponse.getnVotes());
        }

        related.setHastag(relatedFeaturedResponse.getHashtag());

        return  related;
    }

    private Date parseRelatedBroadcastDate(RelatedFeaturedResponse relatedFeaturedResponse) {
        Date broadcastDate = null;
        if(!StringUtils.isEmpty(relatedFeaturedResponse.getFecha())) {
            SimpleDateFormat formatter = new SimpleDateFormat("EEEE dd/MM - HH.mm yyyy", new Locale("es"));
            String currentYear = Calendar.getInstance().get(Calendar.YEAR) + "";
            int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
            currentMonth++;

            // The text must begin with a Spanish weekday name followed by a space, and that name
            // is matched through DateUtils.getDayOfWeek.
            String spanishWeekDayName = relatedFeaturedResponse.getFecha().substring(0, relatedFeaturedResponse.getFecha().indexOf(" "));

            int daysToBroadcast = 0;
            Calendar date1 = Calendar.getInstance();
            // Counts days forward from today until the weekday matches, 0 when it is today; a
            // Friday name read on a Tuesday gives 3.
            while(date1.get(Calendar.DAY_OF_WEEK) != DateUtils.getDayOfWeek(spanishWeekDayName)) {
                date1.add(Calendar.DATE, 1);
                daysToBroadcast++;
            }

            // Every "h" becomes a space plus the current year, so a trailing "22.00h" ends as
            // "22.00" followed by a space and the year, which the pattern's "HH.mm yyyy" reads.
            String tmp = relatedFeaturedResponse.getFecha().replace("h", " " + currentYear);

            String responseFecha;
            // Without a day/month, today's day plus the count and the current month are inserted
            // after the weekday, so "viernes - 22.00" gains "D/M" before the dash. A day past the
            // month's end is rolled into the next month by the formatter's default lenient
            // parsing.
            if(tmp.indexOf("/") == -1) {
                int index = tmp.indexOf(" ");
                int day = Calendar.getInstance().get(Calendar.DATE) + daysToBroadcast;
                responseFecha = tmp.substring(0, index) + " " + day + "/" + currentMonth + tmp.substring(index);
            } else {
                responseFecha = tmp;
            }

            try {
                broadcastDate = formatter.parse(responseFecha);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return broadcastDate;
    }

}
