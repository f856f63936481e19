/*
 * Fetches tweets for a hashtag and a user through the SocialMediaRepository singleton and starts a
 * new background thread on each getData call. The user handle is normalized once at construction,
 * so a non-empty handle always reaches the repository with a leading @.
 */
package com.ralleria.paramountchannel_android.usecase.twitter;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.repository.SocialMediaRepository;
import com.ralleria.paramountchannel_android.utils.StringUtils;

public class GetTweets implements BaseUseCase {

    private SocialMediaRepository repository = SocialMediaRepository.getInstance();
    private String hashtag;
    private String user;
    private int numberOfTweets;

    public GetTweets(String hashtag, String user, int numberOfTweets) {
        this.hashtag = hashtag;
        // Example: "bob" becomes "@bob" and "@bob" stays as is. A value that StringUtils.isEmpty
        // accepts is stored unchanged and is never dereferenced.
        if (!StringUtils.isEmpty(user) && !user.startsWith("@"))
            this.user = "@" + user;
        else
            this.user = user;
        this.numberOfTweets = numberOfTweets;
    }

    @Override
    public void getData(final BaseCallback callback) {

        // A new thread per call keeps the request off the caller's thread. The callback is invoked
        // from whatever thread the repository uses, which need not be the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                repository.getTweets(hashtag, user, numberOfTweets, callback);
            }
        }).start();

    }

    @Override
    public void getData(BaseCallback callback, int medium) {

    }

}
