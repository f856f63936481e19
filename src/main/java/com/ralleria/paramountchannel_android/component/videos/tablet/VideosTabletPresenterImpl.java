/*
 * Loads the video categories, then the first page of videos for each, and pushes them into the
 * tablet view. onViewCreated chains the category fetch into a per-category video fetch and
 * subscribes this presenter as the observer, so onNext, onCompleted and onError receive the
 * results. onNext makes the first category the highlighted pager and adds each later non-empty
 * category as its own section. The highlighted list is shared state: the view's adapter reads it,
 * and onRequestHighlightedCategoryUpdate appends to it, which needs onNext to have run first.
 * Every subscription goes into one composite so onDestroyView can cancel them all.
 */
package com.ralleria.paramountchannel_android.component.videos.tablet;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.usecase.GetCategoriesObservable;
import com.ralleria.paramountchannel_android.usecase.GetVideosObservable;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

public class VideosTabletPresenterImpl implements VideosTabletPresenter, Observer<Map<Category, List<Video>>> {

	private VideosTabletView mView;
	private List<Category> mCategoriesList;
	private List<Video> mHighlightedCategoryVideoList;
	/**
	 * clear unsubscribes everything yet keeps the composite usable, so the next onViewCreated can
	 * add to it again.
	 */
	private CompositeSubscription mSubscriptions = new CompositeSubscription();

	public VideosTabletPresenterImpl(VideosTabletView view) {

		mCategoriesList = new ArrayList<>();
		mView = view;
	}

	@Override
	public void onViewCreated() {

		TrackingHelper.trackSection(Utils.getMenuNameFromMenuType("videos"), null, null, null);
		mView.hideContent();
		mView.showProgress();

		mSubscriptions.add(getCategoriesObservable()
				.flatMap(categories -> {

					// Stored as a side effect because onNext needs the same order; after the
					// reordering map, index 0 is the "videos" feed category when one exists.
					mCategoriesList = categories;
					// The first page starts at offset 0 for every category at once.
					return getVideoMapObservable(mCategoriesList, 0, Constants.VIDEOS_PAGE_SIZE);
				})
				.subscribe(this));
	}

	@Override
	public void onDestroyView() {

		// The loads of a view that is gone are dropped, with the progress they show; the next
		// onViewCreated loads again.
		mSubscriptions.clear();
		mView.hideProgress();
	}

	@Override
	public int getHighlightedCategorySize() {

		// Null until onNext runs, so the pager sees no pages before loading ends.
		return mHighlightedCategoryVideoList != null ? mHighlightedCategoryVideoList.size() : 0;
	}

	@Override
	public Serializable getHighlightedVideo(int position) {

		// An empty Video stands in when nothing is loaded yet.
		return mHighlightedCategoryVideoList != null ? mHighlightedCategoryVideoList.get(position) : new Video();
	}

	@Override
	public void onRequestHighlightedCategoryUpdate() {

		final String gigyaCategory = ParamountApplication.getContext().getString(R.string.app_namespace);
		// The highlighted category is always index 0; its id is the key, or its feed when the old
		// feed is in use.
		String cat = mCategoriesList.get(0).getId();

		if (Constants.USE_OLD_FEED) {
			cat = mCategoriesList.get(0).getFeed();
		}

		// The start is one past the current count, so with 10 loaded videos the next request
		// starts at 11.
		mSubscriptions.add(new GetVideosObservable().getVideosObservable(cat,
				mHighlightedCategoryVideoList.size() + 1, Constants.VIDEOS_PAGE_SIZE, gigyaCategory)
				.subscribe(videoList -> {

					// Appending before notifying makes getCount include the new videos when the
					// adapter refreshes.
					mHighlightedCategoryVideoList.addAll(videoList);
					mView.notifyHighlightedVideosUpdate();
				}));
	}

	@Override
	public void onCompleted() {

		// Runs once the whole chained load has finished, after onNext.
		mView.hideProgress();
		mView.showBanner("videos", null);
	}

	@Override
	public void onError(Throwable e) {

		mView.hideProgress();
	}

	@Override
	public void onNext(Map<Category, List<Video>> videoMap) {

		// Index 0 feeds the highlighted pager, and its name becomes the section title.
		mView.setHighlightedCategoryTitle(mCategoriesList.get(0).getName());
		mHighlightedCategoryVideoList = videoMap.get(mCategoriesList.get(0));
		mView.initHighlightedSectionViewPager();

		// Starts at 1 to skip the highlighted category; a category with no videos gets no section.
		for (int i = 1; i < mCategoriesList.size(); i++) {
			final Category category = mCategoriesList.get(i);
			final List<Video> videos = videoMap.get(category);
			if (!videos.isEmpty()) {
				// Copied into an ArrayList so it can be passed on as a Serializable argument.
				mView.addCategory(category, new ArrayList<>(videos));
			}
		}

		mView.showContent();
		mView.hideProgress();
	}

	private Observable<List<Category>> getCategoriesObservable() {

		String categoryGroupVideo = ParamountApplication.getContext().getString(R.string.video_categories_id);
		String gigyaCategory = ParamountApplication.getContext().getString(R.string.app_namespace);

		// Reordering here means every subscriber sees the highlighted category first.
		return new GetCategoriesObservable().getVideoCategoriesObservable(categoryGroupVideo, gigyaCategory)
				.map(this::filterAndReorderCategories);
	}

	private Observable<Map<Category, List<Video>>> getVideoMapObservable(List<Category> categories, int start, int limit) {

		String gigyaCategory = ParamountApplication.getContext().getString(R.string.app_namespace);
		return new GetVideosObservable().getCategoryVideosMapObservable(categories, start, limit, gigyaCategory);
	}

	// Moves the category with the "videos" feed to the front of the list
	final List<Category> filterAndReorderCategories(List<Category> categories) {

		Category lastestVideos = null;
		Iterator<Category> categoryIterator = categories.iterator();

		while (categoryIterator.hasNext()) {

			Category category = categoryIterator.next();

			if (category.getFeed().equals("videos")) {
				lastestVideos = category;
				categoryIterator.remove();

			}

		}

		// With no match the list keeps its order, and index 0 is just the first category fetched.
		if (lastestVideos != null) {
			categories.add(0, lastestVideos);
		}

		return categories;
	}
}
