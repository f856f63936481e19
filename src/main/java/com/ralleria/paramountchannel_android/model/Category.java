package com.ralleria.paramountchannel_android.model;

import java.io.Serializable;

/**
 * A content category. The feed is the category's slug (or feed name in the old feed); the id is
 * set only for categories of the new feed.
 */
public class Category implements Serializable {

    /**
     * No constructor sets the id, so categories of the old feed keep it null; test for null before
     * using it.
     */
    private String id;
    private String name;
    private String feed;

    /**
     * The id is left unset; call setId for new-feed categories.
     */
    public Category(String name, String feed) {
        this.name = name;
        this.feed = feed;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getFeed() {
        return feed;
    }

    /**
     * The name, as the category spinners list it.
     */
    @Override
    public String toString() {
        return name;
    }
}
