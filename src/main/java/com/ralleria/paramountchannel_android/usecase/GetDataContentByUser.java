/*
 * Requests a user's data for one film by pairing the film id with the logged user id. The user id
 * is read once in the constructor, so logging in or out afterwards does not change what getData
 * sends. isUserLogged asks the user repository afresh on each call.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.repository.DataRepository;
import com.ralleria.paramountchannel_android.repository.UserRepository;

public class GetDataContentByUser implements BaseUseCase{

    private DataRepository repository = DataRepository.getInstance();
    private String filmId;
    private int userId;

    public GetDataContentByUser(String filmId){
        this.filmId = filmId;
        this.userId = UserRepository.getInstance().getLoggedUserId();
    }

    @Override
    public void getData(BaseCallback callback) {
        repository.getDataContentByUser(filmId, userId, callback);
    }

    @Override
    public void getData(BaseCallback callback, int page) {

    }

    public boolean isUserLogged() {
        return UserRepository.getInstance().isLoggedUser();
    }
}
