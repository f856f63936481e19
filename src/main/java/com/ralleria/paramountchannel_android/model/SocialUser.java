package com.ralleria.paramountchannel_android.model;

/**
 * The user signed in with Twitter or Facebook: the backend user id, the name shown and the avatar
 * URL. It is kept in the app preferences as JSON.
 */
public class SocialUser {

    /**
     * Boxed, matching UserResponse.getIdUser.
     */
    private Integer idUser;
    private String screenName;
    private String profileImage;

    public SocialUser(Integer idUser, String screenName, String profileImage) {
        this.idUser = idUser;
        this.screenName = screenName;
        this.profileImage = profileImage;
    }

    /**
     * Returns int, so idUser must be non-null here: unboxing null throws NullPointerException.
     */
    public int getIdUser() {
        return idUser;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
