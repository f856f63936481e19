package com.ralleria.paramountchannel_android.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * A film or TV programme. Serializable so it can be passed in a Bundle; every field type must stay
 * serializable too. The duration is in milliseconds, the rating on a 0 to 5 scale.
 */
public class Film implements Serializable {

    /**
     * The TV guide grid starts at 08:00 and spans one day.
     */
    private static final int GUIDE_START_MINUTES = 8 * 60;
    /**
     * 1440. Added to a negative offset so that times before 08:00 wrap to the end of the grid day.
     */
    private static final int MINUTES_PER_DAY = 24 * 60;

    private String id;
    private String title;
    private String genre;
    private String pictureUrl;
    private String cinemaPoster;
    private String sinopsis;
    private String hastag;
    private String categoryId;
    private String videoId;
    /**
     * Broadcast time as the featured feed writes it, e.g. "lunes 05/03 - 21.30h".
     */
    private String featuredBroadcastTime;
    /**
     * Must be set before getMinutesOffset is called, which passes it straight to Calendar.setTime.
     */
    private Date broadcastTime;
    /**
     * Milliseconds, so a 90-minute programme is 5400000.
     */
    private long duration;
    /**
     * 0 to 5 here; Pelicula uses 0 to 10, so halve its average before comparing the two.
     */
    private float rating;
    private int votes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getCinemaPoster() {
        return cinemaPoster;
    }

    public void setCinemaPoster(String cinemaPoster) {
        this.cinemaPoster = cinemaPoster;
    }

    public String getSinopsis() {
        return sinopsis;
    }

    public void setSinopsis(String sinopsis) {
        this.sinopsis = sinopsis;
    }

    public String getHastag() {
        return hastag;
    }

    public void setHastag(String hastag) {
        this.hastag = hastag;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getFeaturedBroadcastTime() {
        return featuredBroadcastTime;
    }

    public void setFeaturedBroadcastTime(String featuredBroadcastTime) {
        this.featuredBroadcastTime = featuredBroadcastTime;
    }

    public Date getBroadcastTime() {
        return broadcastTime;
    }

    public void setBroadcastTime(Date broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    /**
     * Minutes from the start of the guide grid (08:00) to the broadcast time, so 10:30 gives 150.
     * Times after midnight belong to the end of the same grid day: 01:00 gives 1020.
     */
    public int getMinutesOffset() {
        // Calendar.getInstance uses the device time zone, so the offset follows local wall-clock
        // time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(broadcastTime);
        // Seconds are ignored. For 07:15 this gives 435 - 480 = -45, which the wrap below turns
        // into 1395.
        int minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE) - GUIDE_START_MINUTES;
        if (minutes < 0) {
            minutes += MINUTES_PER_DAY;
        }
        // Always in 0 to 1439: the lowest raw value, -480 at 00:00, wraps to 960.
        return minutes;
    }
}
