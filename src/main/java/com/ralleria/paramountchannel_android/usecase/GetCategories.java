/*
 * Fetches categories for a numeric type code chosen at construction. When Constants.USE_OLD_FEED
 * is set, types 1 and 2 use the old repository's dedicated film or video calls. Otherwise, and
 * always for type 3, the new-feed repository is asked with the category group hash and namespace.
 * Any other type makes no call, so the callback is never invoked. The paged getData does nothing.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.repository.DataRepository;
import com.ralleria.paramountchannel_android.repository.DataRepositoryNewFeed;
import com.ralleria.paramountchannel_android.utils.Constants;

public class GetCategories implements BaseUseCase{

    private int mType;
    private String mNamespace;
    private DataRepository mRepository;
    private DataRepositoryNewFeed mRepositoryNew;
    private String mCategoryGroupHash;

    public GetCategories(int type, String namespace, String category_group_hash) {
        mRepository = DataRepository.getInstance();
        mRepositoryNew = DataRepositoryNewFeed.getInstance();

        mType = type;
        mNamespace = namespace;
        mCategoryGroupHash = category_group_hash;
    }

    @Override
    public void getData(BaseCallback callback) {

        // type 1 = films
        // type 2 = videos
        if(mType == 1){
            if(Constants.USE_OLD_FEED)
                mRepository.getFilmCategories(callback);
            else
                mRepositoryNew.getCategoriesNew(mCategoryGroupHash, mNamespace, callback);
        } else if (mType == 2) {
            if(Constants.USE_OLD_FEED)
                mRepository.getVideoCategories(callback);
            else
                mRepositoryNew.getCategoriesNew(mCategoryGroupHash, mNamespace, callback);
        }
        else if (mType == 3){
            // Type 3 ignores Constants.USE_OLD_FEED and always goes to the new feed.
            mRepositoryNew.getCategoriesNew(mCategoryGroupHash, mNamespace, callback);
        }
    }

    @Override
    public void getData(BaseCallback callback, int page) {

    }
}
