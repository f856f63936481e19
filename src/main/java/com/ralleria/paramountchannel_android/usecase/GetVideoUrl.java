package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.repository.DataRepository;
import com.ralleria.paramountchannel_android.repository.DataRepositoryNewFeed;
import com.ralleria.paramountchannel_android.utils.Constants;

/**
 * Gets the stream URL of a video; the callback gets the URL. The old feed finds the video by its
 * UMA id, the new one by its video id in the namespace.
 */
public class GetVideoUrl implements BaseUseCase {

    private DataRepository repository = DataRepository.getInstance();
    private DataRepositoryNewFeed repositoryNewFeed = DataRepositoryNewFeed.getInstance();

    private Integer mUmaId;
    private String mNamespace;
    private String mVideoId;

    /**
     * Only one id is used, depending on USE_OLD_FEED: umaId for the old feed, or videoId with
     * namespace for the new one.
     */
    public GetVideoUrl(Integer umaId, String namespace, String videoId) {
        mUmaId = umaId;
        mNamespace = namespace;
        mVideoId = videoId;
    }

    @Override
    public void getData(BaseCallback callback) {
        if (Constants.USE_OLD_FEED)
            repository.getVideoUrl(mUmaId, callback);
        else
            repositoryNewFeed.getVideoUrlNew(mVideoId, mNamespace, callback);
    }

    @Override
    public void getData(BaseCallback callback, int page) {

    }
}
