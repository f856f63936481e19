package com.ralleria.paramountchannel_android.model;

import java.io.Serializable;

/**
 * A video, used by both the current screens and the older ones. The older screens name some
 * members differently (setId(int), getUmaid, getImage, getVideourl); those read and write the same
 * fields as the current names, so a video set up by either side reads the same on the other.
 */
public class Video implements Serializable {

    /**
     * Always text; the int overload of setId converts into it.
     */
    private String id;
    private String title;
    private String category;
    private String categoryFeed;
    private String pictureUrl;
    private String link;
    private String videoUrl;
    /**
     * Set only; no getter reads it back.
     */
    private String seasonTitle;
    /**
     * The video's id in the UMA media service; null when the feed gives none.
     */
    private Integer umaId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the decimal text, so setId(42) and setId("42") leave the same id.
     */
    public void setId(int id) {
        this.id = String.valueOf(id);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryFeed() {
        return categoryFeed;
    }

    public void setCategoryFeed(String categoryFeed) {
        this.categoryFeed = categoryFeed;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    /**
     * Same field as getPictureUrl, under the name the older screens use.
     */
    public String getImage() {
        return pictureUrl;
    }

    public void setImage(String image) {
        this.pictureUrl = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Same field as getVideoUrl, under the name the older screens use.
     */
    public String getVideourl() {
        return videoUrl;
    }

    public void setVideourl(String videourl) {
        this.videoUrl = videourl;
    }

    public void setSeasonTitle(String seasonTitle) {
        this.seasonTitle = seasonTitle;
    }

    public Integer getUmaId() {
        return umaId;
    }

    public void setUmaId(Integer umaId) {
        this.umaId = umaId;
    }

    /**
     * 0 when the video has no UMA id.
     */
    public int getUmaid() {
        // Unboxes with 0 as the fallback, since an int cannot hold null. A missing id and an id of
        // 0 read alike here; getUmaId tells them apart.
        return umaId == null ? 0 : umaId;
    }

    public void setUmaid(int umaid) {
        // Always stores a non-null id, even for 0; only setUmaId(null) clears it.
        this.umaId = umaid;
    }
}
