package com.ralleria.paramountchannel_android.usecase;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.repository.DataRepository;

import java.io.IOException;

/**
 * Gets this device's push token from GCM and sends it to the backend for the given device; the
 * callback gets the token.
 */
public class RegisterGCM implements BaseUseCase {

    private DataRepository repository = DataRepository.getInstance();
    private int mIdDevice;

    public RegisterGCM(int idDevice) {
        mIdDevice = idDevice;
    }

    /**
     * GCM registration blocks on the network, so it runs on a new thread; an error from it is
     * posted back to the main thread.
     */
    @Override
    public void getData(final BaseCallback callback) {
        // A new thread on every call, so calling twice registers twice.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String token = GoogleCloudMessaging.getInstance(ParamountApplication.getContext())
                            .register(ParamountApplication.getContext().getString(R.string.gcm_sender_id));
                    // The backend call is made from the worker thread, not the main thread.
                    repository.setGCMNotificationToken(String.valueOf(mIdDevice), token, callback);
                } catch (IOException e) {
                    // Only an IOException reaches the callback as an error. It carries the message
                    // and the id set_gcm_token_error.
                    final Bundle errorResponse = new Bundle();
                    errorResponse.putString("err_message", e.getMessage());
                    errorResponse.putString("resp_error_id", "set_gcm_token_error");
                    // Posted to the main looper so onError runs on the main thread, not on this
                    // worker.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(errorResponse);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void getData(BaseCallback callback, int page) {

    }
}
