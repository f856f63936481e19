/*
 * Fetches the menu from whichever feed Constants.USE_OLD_FEED selects when getData runs. The old
 * feed gets a time and hash from ServiceUtils, taken once in the constructor, so a reused instance
 * sends the same pair. The new feed gets only the namespace. The paged getData does nothing.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.repository.DataRepository;
import com.ralleria.paramountchannel_android.repository.DataRepositoryNewFeed;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.ServiceUtils;

public class GetMenu implements BaseUseCase{

    private DataRepository repository = DataRepository.getInstance();
    private DataRepositoryNewFeed repositoryNew = DataRepositoryNewFeed.getInstance();

    private String mNamespace;
    private long mTime;
    private String mHash;

    public GetMenu(String namespace) {
        mNamespace = namespace;
        mTime = ServiceUtils.getParamTime();
        mHash = ServiceUtils.getParamHash();
    }

    @Override
    public void getData(BaseCallback callback) {
        if(Constants.USE_OLD_FEED)
            repository.getMenu(mTime, mHash, callback);
        else
            repositoryNew.getMenuNew(mNamespace, callback);
    }

    @Override
    public void getData(BaseCallback callback, int page) {

    }
}
