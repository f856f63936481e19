/*
 * Stand-in for the Facebook SDK's user profile (a sign-in service that is not served here): no one
 * signs in, so there is no current profile.
 */
package com.facebook;

public final class Profile {

    private final String firstName;
    private final String name;

    public Profile(String firstName, String name) {
        this.firstName = firstName;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return null;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getName() {
        return name;
    }
}
