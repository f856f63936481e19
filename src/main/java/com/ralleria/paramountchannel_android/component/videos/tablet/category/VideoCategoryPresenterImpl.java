/*
 * Drives the category view by showing the title and first videos, then loading further pages on
 * request through an RxJava subscription and appending them to the list the adapter displays. Any
 * load error is treated as the end of the list.
 */
package com.ralleria.paramountchannel_android.component.videos.tablet.category;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.usecase.GetVideosObservable;
import com.ralleria.paramountchannel_android.utils.Constants;

import java.io.Serializable;
import java.util.List;

import rx.Observer;
import rx.Subscription;

public class VideoCategoryPresenterImpl implements VideoCategoryPresenter, Observer<List<Video>> {
    private VideoCategoryView mView;
    private Category mCategory;
    private List<Video> mVideoList;
    private Subscription mVideoListSubscription;

    public VideoCategoryPresenterImpl(VideoCategoryView view){
        mView = view;
    }
    @Override
    public void onViewCreated(Serializable category, Serializable videos) {
        mCategory = (Category)category;
        // Unchecked cast. This same list instance goes to the adapter, so the additions made in
        // onNext show after a notify.
        mVideoList = (List<Video>)videos;
        mView.setCategoryTitle(mCategory.getName());
        // The page size; it must match the count requested in onRequestUpdate.
        mView.setVideos(mVideoList, Constants.VIDEOS_PAGE_SIZE);
    }

    @Override
    public void onRequestUpdate() {
        String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);
        String cat = mCategory.getId();
        // With the old feed flag on, the category's feed is queried instead of its id.
        if(Constants.USE_OLD_FEED)
            cat = mCategory.getFeed();
        // Starts no new request while one is still subscribed.
        if(mVideoListSubscription==null || mVideoListSubscription.isUnsubscribed()){
            // The start is the size plus one: with 20 videos loaded, the next page is asked for
            // from 21.
            mVideoListSubscription = new GetVideosObservable().getVideosObservable(cat, mVideoList.size()+1, Constants.VIDEOS_PAGE_SIZE, namespace).subscribe(this);
        }

    }

    @Override
    public void onVideoClick(int position) {
        // Ignores the progress row's position, which equals the list size.
        if(position<mVideoList.size()){
            mView.showVideo(mVideoList.get(position));
        }



    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Errors end paging, because the spinner is then hidden for good.
        mView.notifyCompleteList();
    }

    @Override
    public void onNext(List<Video> videos) {
        mVideoList.addAll(videos);
        mView.notifyVideosUpdate();
    }
}
