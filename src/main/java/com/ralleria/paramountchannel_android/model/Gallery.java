/*
 * Serializable photo gallery behind the PhotoGallery interface. Every accessor carries @Override,
 * so each is declared by that interface, and other code can handle a gallery through PhotoGallery
 * alone. It holds the gallery's text fields, a publication date, a photo count and the photos with
 * their captions.
 */
package com.ralleria.paramountchannel_android.model;

import com.ralleria.paramountchannel_android.component.gallery.PhotoGallery;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A photo gallery, holding its photos with their captions. Photo extends it, so one photo has the
 * same fields as a gallery.
 */
public class Gallery implements Serializable, PhotoGallery {

    private String id;
    private String title;
    private String description;
    private String image;
    private String link;
    /**
     * Stored by reference, so changing the Date object after setPubDate also changes the gallery's
     * date.
     */
    private Date pubDate;
    /**
     * Stored apart from imagesWithCaptions and not derived from its size. The count and the list
     * can disagree, for example 12 against an empty list, unless the caller sets both.
     */
    private int numPhotos;
    /**
     * Starts null until setImagesWithCaptions is called, and is kept as the same list the caller
     * passed.
     */
    private List<Photo> imagesWithCaptions;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String getLink() {
        return link;
    }

    @Override
    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public Date getPubDate() {
        return pubDate;
    }

    @Override
    public void setPubDate(Date pubDate) {
        this.pubDate = pubDate;
    }

    @Override
    public int getNumPhotos() {
        return numPhotos;
    }

    @Override
    public void setNumPhotos(int numPhotos) {
        this.numPhotos = numPhotos;
    }

    @Override
    public List<Photo> getImagesWithCaptions() {
        return imagesWithCaptions;
    }

    @Override
    public void setImagesWithCaptions(List<Photo> imagesWithCaptions) {
        this.imagesWithCaptions = imagesWithCaptions;
    }
}
