/*
 * Submits a user's star rating for one film by handing the film, the user id, the star count and
 * the callback to the shared DataRepository singleton.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.repository.DataRepository;

public class VoteContent implements BaseUseCase {

    private DataRepository repository = DataRepository.getInstance();
    private Film film;
    private int userId;
    /**
     * Passed through exactly as given; no range check is made on it here.
     */
    private int stars;

    public VoteContent(Film film, int userId, int stars) {
        this.film = film;
        this.userId = userId;
        this.stars = stars;
    }

    @Override
    public void getData(BaseCallback callback) {
        repository.voteContent(film, userId, stars, callback);
    }

    @Override
    public void getData(BaseCallback callback, int medium) {

    }

}
