/*
 * Converts a twitter4j Status into the app's Tweet, keeping the status id, creation date, text and
 * the author's screen name, which is read through the status user.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.model.Tweet;

import twitter4j.Status;

public class TweetMapper extends BaseMapper<Status, Tweet> {

    @Override
    public Tweet map(Status tweetResponse) {
        Tweet tweet = new Tweet();
        tweet.setId(tweetResponse.getId());
        tweet.setFechaHora(tweetResponse.getCreatedAt());
        tweet.setTexto(tweetResponse.getText());
        tweet.setUsuario(tweetResponse.getUser().getScreenName());

        return tweet;
    }
}
