/*
 * Sends the term unchanged to the old-feed search, or to the new-feed search when USE_OLD_FEED is
 * false. For the new feed it also passes a page size of PARAM_MAX_ELEMENTS and a start of 0.
 * Results reach the callback as the repository delivers them.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.repository.DataRepository;
import com.ralleria.paramountchannel_android.repository.DataRepositoryNewFeed;
import com.ralleria.paramountchannel_android.utils.Constants;

/**
 * Searches all content by words; the callback gets the list of results.
 */
public class SearchByName implements BaseUseCase {

    private DataRepository repository = DataRepository.getInstance();
    private DataRepositoryNewFeed repositoryNewFeed = DataRepositoryNewFeed.getInstance();
    private String mTerm;

    /**
     * The term is kept as given; this class does not check it for null or empty.
     */
    public SearchByName(String term) {
        mTerm = term;
    }

    /**
     * The new feed returns the first PARAM_MAX_ELEMENTS results.
     */
    @Override
    public void getData(BaseCallback callback) {
        // The old-feed search takes no size or start, so that repository decides how many results
        // come back.
        if (Constants.USE_OLD_FEED)
            repository.searchByName(mTerm, callback);
        else
            repositoryNewFeed.searchByName(mTerm, Constants.PARAM_MAX_ELEMENTS, 0, callback);
    }

    @Override
    public void getData(BaseCallback callback, int page) {

    }
}
