/*
 * Lazily created single instance that answers who is logged in from the global Constants.isLogged
 * value and the SocialUser saved in AppPreferences. It also fetches a user's alerts from the app
 * backend with Retrofit, delivering mapped Alert lists through a BaseCallback.
 */
package com.ralleria.paramountchannel_android.repository;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseRepository;
import com.ralleria.paramountchannel_android.data.AlertResponse;
import com.ralleria.paramountchannel_android.mapper.AlertMapper;
import com.ralleria.paramountchannel_android.model.Alert;
import com.ralleria.paramountchannel_android.model.SocialUser;
import com.ralleria.paramountchannel_android.utils.AppPreferences;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.ws.ParamountResourcesInterface;
import com.ralleria.paramountchannel_android.ws.ParamountServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRepository extends BaseRepository {

    private static UserRepository sUserRepository;

    /**
     * Private so instances come only from getInstance.
     */
    private UserRepository() {
    }

    public static UserRepository getInstance() {
        if (sUserRepository == null) {
            sUserRepository = new UserRepository();
        }
        return sUserRepository;
    }

    // 2 = sesión de Facebook, 1 = sesión de Twitter
    public boolean isLoggedUser() {
        // True only when isLogged equals one of the two social constants; any other value gives
        // false.
        return (Constants.isLogged == Constants.SOCIAL_FB || Constants.isLogged == Constants.SOCIAL_TW);
    }

    /**
     * Reads the Facebook user when isLogged is SOCIAL_FB and the Twitter user for any other value,
     * even when no one is logged in; returns -1 when no SocialUser is stored, so a stored Twitter
     * user with id 42 gives 42 and none gives -1.
     */
    public int getLoggedUserId() {
        SocialUser socialUser;
        int idUser = -1;

        if (Constants.isLogged == Constants.SOCIAL_FB) {
            socialUser = AppPreferences.getInstance().getPreference("facebook_user", SocialUser.class);
        } else {
            socialUser = AppPreferences.getInstance().getPreference("twitter_user", SocialUser.class);
        }
        if (socialUser != null) idUser = socialUser.getIdUser();
        return idUser;
    }

    /**
     * Maps a non-null response body's content to Alert objects for onSuccess; a transport failure
     * reaches onError with an empty bundle.
     */
    public void getAlerts(int idUser, BaseCallback<List<Alert>> callback) {
        ParamountResourcesInterface client = ParamountServices.createService("https://app.backend.example/app/", ParamountResourcesInterface.class);
        Call<AlertResponse> call = client.getAlerts(idUser);

        call.enqueue(new Callback<AlertResponse>() {
            @Override
            public void onResponse(Call<AlertResponse> call, Response<AlertResponse> response) {
                AlertResponse body = response.body();
                if (body != null) {
                    callback.onSuccess(new AlertMapper().map(response.body().getContent()));
                }
            }

            @Override
            public void onFailure(Call<AlertResponse> call, Throwable t) {
                callback.onError(new Bundle());
            }
        });
    }

}
