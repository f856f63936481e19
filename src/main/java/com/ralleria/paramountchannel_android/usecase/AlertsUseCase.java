/*
 * Lists the logged user's alerts and unsubscribes from one alert. Both actions run only when the
 * user repository reports a logged user id above -1. Otherwise the callback gets an error with an
 * empty Bundle and no repository call is made. Listing goes through the user repository and
 * unsubscribing goes through the data repository.
 */
package com.ralleria.paramountchannel_android.usecase;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.Alert;
import com.ralleria.paramountchannel_android.repository.DataRepository;
import com.ralleria.paramountchannel_android.repository.UserRepository;

import java.util.List;

public class AlertsUseCase {
    UserRepository mUserRepository = UserRepository.getInstance();

    public void getAlerts(BaseCallback<List<Alert>> callback) {
        if(mUserRepository.getLoggedUserId() > -1) {
            UserRepository.getInstance().getAlerts(mUserRepository.getLoggedUserId(), callback);
        }
        else {
            callback.onError(new Bundle());
        }
    }

    public void unsubscribeAlert(Alert alert, BaseCallback<Bundle> callback) {
        if(mUserRepository.getLoggedUserId() > -1) {
            DataRepository.getInstance().unsubscribeToContent(alert.getName(), alert.getId(),
                    mUserRepository.getLoggedUserId(), callback);
        }
        else {
            callback.onError(new Bundle());
        }
    }
}
