/*
 * Publishes one message, fixed at construction, through the SocialMediaRepository singleton,
 * starting a new thread on each getData call so the posting work stays off the caller's thread.
 */
package com.ralleria.paramountchannel_android.usecase.twitter;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.repository.SocialMediaRepository;

public class TweetMessage implements BaseUseCase {

    private SocialMediaRepository repository = SocialMediaRepository.getInstance();
    private String message;

    public TweetMessage(String messageToPublish) {
        message = messageToPublish;
    }

    @Override
    public void getData(final BaseCallback callback) {

        // Calling getData twice starts two threads and issues two tweet requests with the same
        // text. The callback need not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                repository.tweetMessage(message, callback);
            }
        }).start();

    }

    @Override
    public void getData(BaseCallback callback, int medium) {

    }

}
