package com.ralleria.paramountchannel_android.model;

import java.io.Serializable;

/**
 * One search result. The type tells which screen opens it: "Movie", "Show", "Article",
 * "ShowVideo" or "Photo Gallery".
 */
public class Search implements Serializable {

    private String id;
    private String title;
    /**
     * Must match the listed values exactly, including the space in "Photo Gallery".
     */
    private String type;

    /**
     * All fields are set here and have no setters, so a result never changes after it is built.
     */
    public Search(String id, String title, String type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
