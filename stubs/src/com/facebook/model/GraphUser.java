/*
 * Stand-in for the Facebook SDK 3.x Graph user (a sign-in service that is not served here): the
 * signed-in user's profile fields the older screens read.
 */
package com.facebook.model;

public interface GraphUser extends GraphObject {

    String getId();

    String getName();

    String getFirstName();

    String getMiddleName();

    String getLastName();

    String getBirthday();
}
