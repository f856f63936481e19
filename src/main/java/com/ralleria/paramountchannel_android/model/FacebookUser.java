package com.ralleria.paramountchannel_android.model;

import org.json.JSONObject;

/**
 * The Facebook profile of the signed-in user, read from the Graph "me" reply (fields id, name,
 * email, gender, birthday and picture).
 */
public class FacebookUser {

    private String id;
    private String name;
    /**
     * Never read from the Graph reply; only setSurname fills it.
     */
    private String surname;
    private String birthday;
    private String gender;
    private String email;
    private String avatar;

    /**
     * Builds the user from the Graph reply; null when there is no reply. Fields the reply lacks
     * stay null.
     */
    public static FacebookUser createObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        FacebookUser user = new FacebookUser();
        // optString with a null fallback leaves a missing field null instead of an empty string.
        user.id = object.optString("id", null);
        user.name = object.optString("name", null);
        user.email = object.optString("email", null);
        user.gender = object.optString("gender", null);
        user.birthday = object.optString("birthday", null);
        JSONObject picture = object.optJSONObject("picture");
        // The avatar sits at picture.data.url; if either level is missing, avatar stays null.
        JSONObject pictureData = picture == null ? null : picture.optJSONObject("data");
        if (pictureData != null) {
            user.avatar = pictureData.optString("url", null);
        }
        return user;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatar() {
        return avatar;
    }
}
