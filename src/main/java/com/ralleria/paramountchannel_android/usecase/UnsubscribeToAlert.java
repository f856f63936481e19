/*
 * Removes a user's alert subscription for one film through the shared DataRepository singleton and
 * reports the outcome through the caller's callback.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.repository.DataRepository;

public class UnsubscribeToAlert implements BaseUseCase {

    private DataRepository repository = DataRepository.getInstance();
    private Film film;
    private int userId;

    public UnsubscribeToAlert(Film film, int userId) {
        this.film = film;
        this.userId = userId;
    }

    @Override
    public void getData(BaseCallback callback) {
        repository.unsubscribeToContent(film.getTitle(), film.getId(), userId, callback);
    }

    @Override
    public void getData(BaseCallback callback, int medium) {

    }

}
