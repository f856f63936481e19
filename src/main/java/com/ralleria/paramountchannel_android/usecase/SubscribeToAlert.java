/*
 * Subscribes a user to alerts for one film by passing the film, the user id and the caller's
 * callback to the shared DataRepository singleton.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.repository.DataRepository;

public class SubscribeToAlert implements BaseUseCase {

    private DataRepository repository = DataRepository.getInstance();
    private Film film;
    private int userId;

    public SubscribeToAlert(Film film, int userId) {
        this.film = film;
        this.userId = userId;
    }

    @Override
    public void getData(BaseCallback callback) {
        repository.subscribeToContent(film, userId, callback);
    }

    @Override
    public void getData(BaseCallback callback, int medium) {

    }

}
