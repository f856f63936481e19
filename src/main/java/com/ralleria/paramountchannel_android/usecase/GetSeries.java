/*
 * Fetches the series home listing for a namespace from the new-feed repository only. The paged
 * getData does nothing, so callers must use the single-argument form.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.repository.DataRepositoryNewFeed;

public class GetSeries implements BaseUseCase {

    private DataRepositoryNewFeed mRepository;
    private String mNamespace;

    public GetSeries(String namespace) {
        mRepository = DataRepositoryNewFeed.getInstance();
        mNamespace = namespace;
    }

    @Override
    public void getData(BaseCallback callback) {
        mRepository.getSeriesHome(mNamespace, callback);
    }

    @Override
    public void getData(BaseCallback callback, int page) {

    }
}
