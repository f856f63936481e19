/*
 * Looks up a single film, a featured block or an article by a term, sending each lookup to one of
 * two repository singletons and passing the result to the caller's callback. For films and
 * featured content, the static Constants.USE_OLD_FEED flag chooses between the older
 * DataRepository and DataRepositoryNewFeed. Only the newer feed receives the namespace given at
 * construction. Articles always go to the newer feed.
 */
package com.ralleria.paramountchannel_android.usecase;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.Featured;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.New;
import com.ralleria.paramountchannel_android.repository.DataRepository;
import com.ralleria.paramountchannel_android.repository.DataRepositoryNewFeed;
import com.ralleria.paramountchannel_android.utils.Constants;

public class SearchByTermUseCase {

    DataRepository mRepository = DataRepository.getInstance();
    private DataRepositoryNewFeed mRepositoryNewFeed = DataRepositoryNewFeed.getInstance();

    /**
     * Namespace passed on every DataRepositoryNewFeed call; the older repository paths never
     * receive it.
     */
    private String mNamespace;

    public SearchByTermUseCase(String namespace) {
        mNamespace = namespace;
    }

    public void searchSingleFilm(final String term, final BaseCallback<Film> callback) {
        // Relays success and error unchanged to the caller's callback.
        BaseCallback<Film> searchFilmsCallback = new BaseCallback<Film>() {
            @Override
            public void onSuccess(Film result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Bundle message) {
                callback.onError(message);
            }

        };
        // The flag is read on each call, so changing it at runtime switches the source for later
        // searches. The old path sends the term with the fixed film category slug and both numeric
        // arguments set to 1.
        if (Constants.USE_OLD_FEED)
            mRepository.getFilms(term, null, Constants.PARAM_OUR_FILMS, null, 1, 1, null, null, searchFilmsCallback);
        else
            mRepositoryNewFeed.searchFilmById(term, mNamespace, searchFilmsCallback);
    }


    public void searchFeatured(final String term, final BaseCallback<Featured> callback) {
        if (Constants.USE_OLD_FEED)
            mRepository.getFeatured(term, callback);
        else
            mRepositoryNewFeed.getFeaturedFilmsNew(term, mNamespace, callback);
    }

    public void searchArticle(final String term, BaseCallback<New> callback) {
        mRepositoryNewFeed.searchNewById(term, mNamespace, callback);
    }

}
