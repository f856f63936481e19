package com.ralleria.paramountchannel_android;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.base.BaseCallback;

import static org.junit.Assert.assertNull;

/** A callback that keeps what the data layer answers, waited for on the main looper. */
public final class Answer<T> implements BaseCallback<T> {
    private T value;
    private Bundle error;
    private boolean answered;

    @Override
    public void onSuccess(T object) {
        value = object;
        answered = true;
    }

    @Override
    public void onError(Bundle bundle) {
        error = bundle;
        answered = true;
    }

    public T value(String what) {
        Await.until(what, () -> answered);
        // An error fails with its bundle in the message. A success is returned as given, even when
        // null.
        assertNull(what + " failed: " + error, error);
        return value;
    }
}
