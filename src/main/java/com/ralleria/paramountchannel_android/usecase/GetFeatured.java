/*
 * Fetches featured films, choosing the feed from Constants.USE_OLD_FEED when getData runs. The old
 * repository takes only the callback. The new-feed repository also gets the operation id and
 * namespace given to the constructor, which the old path ignores. The paged getData does nothing,
 * so callers must use the single-argument form.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.repository.DataRepository;
import com.ralleria.paramountchannel_android.repository.DataRepositoryNewFeed;
import com.ralleria.paramountchannel_android.utils.Constants;

public class GetFeatured implements BaseUseCase{

    private DataRepository repository = DataRepository.getInstance();
    private DataRepositoryNewFeed repositoryNewFeed = DataRepositoryNewFeed.getInstance();

    private String mOperationId;
    private String mNamespace;

    public GetFeatured(String operationId, String namespace) {

        mOperationId = operationId;
        mNamespace = namespace;

    }

    @Override
    public void getData(BaseCallback callback) {
        if(Constants.USE_OLD_FEED)
            repository.getFeatured(callback);
        else
            repositoryNewFeed.getFeaturedFilmsNew(mOperationId, mNamespace, callback);
    }

    @Override
    public void getData(BaseCallback callback, int page) {

    }
}
