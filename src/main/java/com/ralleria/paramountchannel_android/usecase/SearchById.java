package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.New;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.repository.DataRepository;
import com.ralleria.paramountchannel_android.repository.DataRepositoryNewFeed;
import com.ralleria.paramountchannel_android.utils.Constants;

/**
 * Loads one content by its id; the type (New, Video, Film or Serie) picks the feed, and the
 * callback gets a content of that type. Any other type never calls the callback.
 */
public class SearchById<T> implements BaseUseCase {

    private DataRepository mRepository = DataRepository.getInstance();
    private DataRepositoryNewFeed mRepositoryNewFeed = DataRepositoryNewFeed.getInstance();
    private String mId;
    private String mNamespace;
    /**
     * Compared by identity with the four classes, so a subclass of one of them matches none.
     */
    private Class<T> mType;

    /**
     * type also fixes T, the type the callback's result is expected to have.
     */
    public SearchById(String id, String namespace, Class<T> type) {
        mId = id;
        mNamespace = namespace;
        mType = type;
    }

    /**
     * Only videos have an old-feed lookup, used while USE_OLD_FEED is set.
     */
    @Override
    public void getData(BaseCallback callback) {
        // New, Serie and Film have only new-feed lookups, so they use it even while USE_OLD_FEED
        // is set.
        if (mType == New.class) {
            mRepositoryNewFeed.searchNewById(mId, mNamespace, callback);
        } else if (mType == Video.class) {
            if (Constants.USE_OLD_FEED)
                mRepository.getVideo(mId, callback);
            else
                mRepositoryNewFeed.searchVideoById(mId, mNamespace, callback);
        } else if (mType == Serie.class) {
            mRepositoryNewFeed.searchSerieById(mId, mNamespace, callback);
        } else if (mType == Film.class) {
            mRepositoryNewFeed.searchFilmById(mId, mNamespace, callback);
        }
    }

    @Override
    public void getData(BaseCallback callback, int page) {

    }
}
