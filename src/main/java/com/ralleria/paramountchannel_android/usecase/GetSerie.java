/*
 * Fetches a single series by id within the given namespace from the new-feed repository, with no
 * check of Constants.USE_OLD_FEED. The paged getData does nothing.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.repository.DataRepositoryNewFeed;

public class GetSerie implements BaseUseCase{

    private DataRepositoryNewFeed mRepository;
    private String mId;
    private String mNamespace;


    public GetSerie(String id, String namespace) {
        mRepository = DataRepositoryNewFeed.getInstance();
        mId = id;
        mNamespace = namespace;
    }

    @Override
    public void getData(BaseCallback callback) {
        mRepository.searchSerieById(mId, mNamespace, callback);
    }

    @Override
    public void getData(BaseCallback callback, int page) {

    }
}
