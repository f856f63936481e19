package com.ralleria.paramountchannel_android.model;

import java.io.Serializable;

/**
 * Content related to a news article, by id, title and content type. Nothing reads it back yet.
 */
public class RelatedElement implements Serializable {

    /**
     * There are only setters; the fields are stored and serialized with the article.
     */
    private String id;
    private String title;
    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
