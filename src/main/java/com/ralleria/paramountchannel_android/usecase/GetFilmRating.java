/*
 * Fetches one film's rating from the data repository. The constructor parameter named type is
 * stored and sent as the film id. The paged getData does nothing.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.repository.DataRepository;

public class GetFilmRating implements BaseUseCase {

    private DataRepository repository = DataRepository.getInstance();
    private String filmId;

    public GetFilmRating(String type) {
        filmId = type;
    }

    @Override
    public void getData(BaseCallback callback) {
        repository.getFilmRating(filmId, callback);
    }

    @Override
    public void getData(BaseCallback callback, int page) {

    }

}
