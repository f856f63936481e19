/*
 * Gallery subtype that also fills the PhotoGallery role and adds a caption and a caption title,
 * both null until set and returned exactly as stored.
 */
package com.ralleria.paramountchannel_android.model;

import com.ralleria.paramountchannel_android.component.gallery.PhotoGallery;

import java.io.Serializable;

public class Photo extends Gallery implements Serializable, PhotoGallery {

    private String caption;
    private String captionTitle;

    public Photo() {}

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaptionTitle(String captionTitle) {
        this.captionTitle = captionTitle;
    }

    public String getCaptionTitle() {
        return captionTitle;
    }

}
