/*
 * Fetches home elements from the new-feed repository for the home id and namespace given at
 * construction, without checking Constants.USE_OLD_FEED. The two fields are package-visible, so
 * code in the same package can change them before getData runs. The paged getData does nothing.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.repository.DataRepositoryNewFeed;

public class GetHomeElementsNew implements BaseUseCase{

    private DataRepositoryNewFeed repositoryNewFeed = DataRepositoryNewFeed.getInstance();

    String mIdHome;
    String mNamespace;

    public GetHomeElementsNew(String idHome, String namespace) {
        mIdHome = idHome;
        mNamespace = namespace;
    }

    @Override
    public void getData(BaseCallback callback) {
        repositoryNewFeed.getHomeElementsNew(mIdHome, mNamespace, callback);
    }

    @Override
    public void getData(BaseCallback callback, int page) {

    }
}
