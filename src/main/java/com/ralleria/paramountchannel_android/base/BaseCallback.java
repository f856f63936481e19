/*
 * Generic result callback: one typed success value, or an error Bundle.
 */
package com.ralleria.paramountchannel_android.base;

import android.os.Bundle;

public interface BaseCallback<T> {

    void onSuccess(T object);

    void onError(Bundle bundle);
}
