package com.ralleria.paramountchannel_android.model;

import java.io.Serializable;

/**
 * A content the user is subscribed to: its id on the backend and the name shown in the alerts
 * list. Serializable so the list can travel in an Intent extra.
 */
public class Alert implements Serializable {

    /**
     * Both fields are Strings; any field added must also be serializable, or the list can no
     * longer go in an Intent extra.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
