/*
 * Serializable holder of a featured collection: title, description, image and link strings plus a
 * list of Film, each with a plain getter and setter.
 */
package com.ralleria.paramountchannel_android.model;

import java.io.Serializable;
import java.util.List;

/**
 * A featured collection: a title, description, image and link, with the films it groups.
 */
public class Featured implements Serializable {

    private String title;
    private String description;
    private String image;
    private String link;
    /**
     * Starts null and is stored by reference. Serializing a Featured writes this list, so the List
     * itself must be a serializable implementation such as ArrayList, as well as each Film.
     */
    private List<Film> relatedList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<Film> getRelatedList() {
        return relatedList;
    }

    public void setRelatedList(List<Film> relatedList) {
        this.relatedList = relatedList;
    }
}
