package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.repository.DataRepository;
import com.ralleria.paramountchannel_android.repository.DataRepositoryNewFeed;
import com.ralleria.paramountchannel_android.utils.Constants;

/**
 * Loads the videos of a category: its feed name when useOldFeed is 1, else its id in the new feed.
 * The callback gets the list; an empty one arrives as the no_videos_found_error error.
 */
public class GetVideos implements BaseUseCase {

    private DataRepository repository = DataRepository.getInstance();
    private DataRepositoryNewFeed repositoryNewFeed = DataRepositoryNewFeed.getInstance();

    private String mCategory;
    private int mUseOldFeed;
    private String mNamespace;

    /**
     * useOldFeed is chosen per category and is separate from Constants.USE_OLD_FEED. Only 1 picks
     * the old feed; any other value picks the new one.
     */
    public GetVideos(String category, int useOldFeed, String namespace) {
        mCategory = category;
        mUseOldFeed = useOldFeed;
        mNamespace = namespace;
    }

    /**
     * Asks for the first PARAM_MAX_ELEMENTS videos.
     */
    @Override
    public void getData(BaseCallback callback) {
        // The feeds count differently: the old one starts at 1 and the new one at 0, so both ask
        // for the first page.
        if (mUseOldFeed == 1)
            repository.getVideos(mCategory, "json", 1, Constants.PARAM_MAX_ELEMENTS, callback);
        else
            repositoryNewFeed.getVideosNew(mCategory, 0, Constants.PARAM_MAX_ELEMENTS, mNamespace, callback);
    }

    @Override
    public void getData(BaseCallback callback, int page) {

    }
}
