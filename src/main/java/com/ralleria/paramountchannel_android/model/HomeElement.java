/*
 * Serializable bean of strings describing an element's destination (destination type, link,
 * toolbar title), its display (view type, image, aspect ratio), an id and carousel titles, plus an
 * int block number. Callers fill it through setters and read it back through getters, which store
 * and return values unchanged with no checks.
 */
package com.ralleria.paramountchannel_android.model;

import java.io.Serializable;

public class HomeElement implements Serializable {

    private String filmGenre;
    private String destinationType;
    private String linkUrl;
    private String viewType;
    private String imageUrl;
    private String destinationToolbarTitle;
    /**
     * Kept as text in the form the constructor uses, such as "1:1"; nothing here parses or
     * validates it.
     */
    private String aspectRatio;
    private String id;

    //Carrusel
    private String titleUp;
    private String titleDown;
    private String carruselTitleUp;

    /**
     * No constructor sets this, so it stays 0 until setBlockNumber is called.
     */
    private int blockNumber;

    /**
     * Gives defaults so a bare instance still has a ratio of "1:1", a "Featured" view type and
     * empty, non-null carousel titles; every other string, carruselTitleUp included, starts null.
     */
    public HomeElement() {
        setAspectRatio("1:1");
        setViewType("Featured");
        setTitleUp("");
        setTitleDown("");
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getDestinationType() {
        return destinationType;
    }

    public void setDestinationType(String destinationType) {
        this.destinationType = destinationType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFilmGenre() {
        return filmGenre;
    }

    public void setFilmGenre(String filmGenre) {
        this.filmGenre = filmGenre;
    }

    public String getDestinationToolbarTitle() {
        return destinationToolbarTitle;
    }

    public void setDestinationToolbarTitle(String destinationToolbarTitle) {
        this.destinationToolbarTitle = destinationToolbarTitle;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public int getBlockNumber() {
        return blockNumber;
    }

    public void setBlockNumber(int blockNumber) {
        this.blockNumber = blockNumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitleUp() {
        return titleUp;
    }

    public void setTitleUp(String titleUp) {
        this.titleUp = titleUp;
    }

    public String getTitleDown() {
        return titleDown;
    }

    public void setTitleDown(String titleDown) {
        this.titleDown = titleDown;
    }

    public String getCarruselTitleUp() {
        return carruselTitleUp;
    }

    public void setCarruselTitleUp(String carruselTitleUp) {
        this.carruselTitleUp = carruselTitleUp;
    }
}
