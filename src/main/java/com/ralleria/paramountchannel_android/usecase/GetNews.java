/*
 * Fetches news for a category and source from the data repository, limiting how many items are
 * asked for. The paged getData does nothing.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.repository.DataRepository;
import com.ralleria.paramountchannel_android.utils.Constants;

public class GetNews implements BaseUseCase{

    private DataRepository repository;

    private String mCategory;
    private int mNumberOfNews;
    private String mNewsSource;

    public GetNews(String category, int numberOfNews, String newsSource) {
        repository = DataRepository.getInstance();

        mCategory = category;

        mNumberOfNews = numberOfNews;

        // Counts above Constants.PARAM_MAX_NEWS are lowered to that limit, while zero and negative
        // counts pass through unchanged. The cap is applied once here, so getData always sends the
        // capped value.
        if(numberOfNews > Constants.PARAM_MAX_NEWS)
            mNumberOfNews = Constants.PARAM_MAX_NEWS;

        mNewsSource = newsSource;

    }

    @Override
    public void getData(BaseCallback callback) {
        repository.getNews(mCategory, mNumberOfNews, mNewsSource, callback);
    }

    @Override
    public void getData(BaseCallback callback, int page) {

    }
}
