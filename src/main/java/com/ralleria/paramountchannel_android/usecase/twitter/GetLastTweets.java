/*
 * Implements both BaseUseCase getData overloads with empty bodies, so calling either one does no
 * work and never touches the callback.
 */
package com.ralleria.paramountchannel_android.usecase.twitter;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;

public class GetLastTweets implements BaseUseCase {

    @Override
    public void getData(BaseCallback callback) {
    }

    @Override
    public void getData(BaseCallback callback, int medium) {

    }
}
