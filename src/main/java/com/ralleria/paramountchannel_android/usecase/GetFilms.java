/*
 * Turns a set of optional query fields into one film request. The constructor stores only the
 * fields that are present. Under the old feed, getData hands all of them to the old repository.
 * Under the new feed, it picks exactly one call based on which fields are set: by id, featured,
 * our films, by category, related, or TV guide. The is-checks make these kinds mutually exclusive,
 * so a mix such as a tag together with a date matches none of them and no call is made.
 */
package com.ralleria.paramountchannel_android.usecase;

import android.text.TextUtils;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.repository.DataRepository;
import com.ralleria.paramountchannel_android.repository.DataRepositoryNewFeed;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.NumberUtils;
import com.ralleria.paramountchannel_android.utils.StringUtils;

public class GetFilms implements BaseUseCase{
    private DataRepository repository = DataRepository.getInstance();
    private DataRepositoryNewFeed repositoryNewFeed = DataRepositoryNewFeed.getInstance();

    private String mId;
    private String mFeatured;
    private String mCategory;
    private String mFormat;
    private Integer mStart;
    private Integer mMaxSize;
    private String mTag;
    private String mDate;

    private String mNamespace;
    private String mOperationId;

    public GetFilms(String id, boolean featured, String category,
                    Integer firstElement, String tag, String date, String namespace, String operationId) {
        if (id != null) {
            mId = id;
        }
        if (featured) {
            // The featured flag is stored as the string "ok", which isGetFeaturedFilms checks for.
            // A false flag leaves the field null.
            mFeatured = "ok";
        }
        if (!TextUtils.isEmpty(category)) {
            mCategory = category;
            // Format and paging are set only when a category is given. For "nuestro-cine", start
            // and max size stay null. For any other category, start defaults to 1 when
            // firstElement is null.
            mFormat = "json";

            if (!category.equals("nuestro-cine")){
                mStart = firstElement == null ? 1 : firstElement;
                mMaxSize = Constants.PARAM_MAX_ELEMENTS;
            }
        }
        if (tag != null) {
            mTag = tag;
        }

        // A tag is kept whenever it is not null, but a date is kept only when it is non-empty.
        if (!TextUtils.isEmpty(date)) {
            mDate = date;
        }

        mNamespace = namespace;
        mOperationId = operationId;
    }

    @Override
    public void getData(BaseCallback callback) {
        if(Constants.USE_OLD_FEED) {
            // The old feed takes the related element as an integer. A numeric tag such as "42"
            // becomes 42, and any other tag leaves it null.
            Integer relatedElement = null;
            if (NumberUtils.isNumber(mTag)) {
                relatedElement = Integer.parseInt(mTag);
            }
            // The two old-feed calls differ only in method; both receive every stored field, null
            // ones included.
            if (isGetFilmById()) {
                repository.getFilmById(mId, mFeatured, mCategory, mFormat, mStart, mMaxSize, relatedElement, mDate, callback);
            } else {
                repository.getFilms(mId, mFeatured, mCategory, mFormat, mStart, mMaxSize, relatedElement, mDate, callback);
            }
        }
        else{
            if(isGetFilmById()){
                repositoryNewFeed.searchFilmById(mId, mNamespace, callback);
            } else if (isGetFeaturedFilms()) {
                repositoryNewFeed.getFeaturedFilmsNew(mOperationId, mNamespace, callback);
            }else if (isGetOurFilms()) {
                repositoryNewFeed.getOurFilmsHomeNew(mOperationId, mNamespace, callback);
            }else if (isGetFilmsByCategory()) {
                repositoryNewFeed.getOurFilmsByCategoryNew(mOperationId, mNamespace, callback);
            }else if (isGetRelatedFilms()) {
                // Related films are requested from position 0 with a fixed size of 8, ignoring
                // mStart and mMaxSize.
                repositoryNewFeed.getRelatedFilmsNew(mOperationId, mTag, mNamespace, 0, 8, callback);
            }else if (isGetTVGuide()) {
                repositoryNewFeed.getTVGuideTwoDays(mOperationId, mDate, mNamespace, callback);
            }
        }
    }

    @Override
    public void getData(BaseCallback callback, int page) {

    }

    /**
     * An id selects this kind only when featured, tag and date are all empty. Any category given
     * with the id is ignored.
     */
    private boolean isGetFilmById() {
        return (mId != null && StringUtils.isEmpty(mFeatured) &&
                StringUtils.isEmpty(mTag) && StringUtils.isEmpty(mDate));
    }

    private boolean isGetFeaturedFilms() {
        return (mId == null && !StringUtils.isEmpty(mFeatured) &&
                mFeatured.equals("ok") && StringUtils.isEmpty(mTag) && StringUtils.isEmpty(mDate));
    }

    private boolean isGetOurFilms() {
        return (mId == null && StringUtils.isEmpty(mFeatured) &&
                !StringUtils.isEmpty(mCategory) && mCategory.equals("nuestro-cine")
                && StringUtils.isEmpty(mTag) && StringUtils.isEmpty(mDate));
    }

    private boolean isGetFilmsByCategory() {
        return (mId == null && StringUtils.isEmpty(mFeatured) &&
                !StringUtils.isEmpty(mCategory) && !mCategory.equals("nuestro-cine")
                && StringUtils.isEmpty(mTag) && StringUtils.isEmpty(mDate));
    }

    private boolean isGetRelatedFilms() {
        return (mId == null && StringUtils.isEmpty(mFeatured) &&
                StringUtils.isEmpty(mCategory) && !StringUtils.isEmpty(mTag)
                && StringUtils.isEmpty(mDate));
    }

    private boolean isGetTVGuide() {
        return (mId == null && StringUtils.isEmpty(mFeatured) &&
                StringUtils.isEmpty(mCategory) && StringUtils.isEmpty(mTag)
                && !StringUtils.isEmpty(mDate));
    }
}
