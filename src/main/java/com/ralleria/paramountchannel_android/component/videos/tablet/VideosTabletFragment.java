/*
 * Tablet videos screen: a highlighted pager of videos plus a stack of per-category fragments,
 * driven by a presenter that it creates and that calls back through VideosTabletView. onCreateView
 * inflates and binds the views, onViewCreated starts the presenter's load, and onDestroyView stops
 * it before the views are unbound. The pager adapter reads its count and items from the presenter
 * on each call, so the presenter's highlighted list is the state both share. Reaching the last
 * page asks the presenter for more videos, and notifyHighlightedVideosUpdate then refreshes the
 * adapter.
 */
package com.ralleria.paramountchannel_android.component.videos.tablet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseFragment;
import com.ralleria.paramountchannel_android.component.videos.tablet.category.VideoCategoryFragment;
import com.ralleria.paramountchannel_android.component.videos.tablet.highlighted.HighlightedCategoryPageFragment;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.view.pager.ShadowPageTransformer;

import java.io.Serializable;

public class VideosTabletFragment extends BaseFragment
		implements VideosTabletView {

	private VideosTabletPresenter mPresenter;

	@Bind(R.id.wrapper_videos_content)
	ViewGroup mWrapperContent;

	@Bind(R.id.txt_highlighted_category_title)
	TextView mTextViewHighLightedCategoryTitle;

	@Bind(R.id.view_pager_highlighted_section)
	ViewPager mViewPagerPromos;

	public VideosTabletFragment() {
		// The presenter keeps this fragment as its view for its whole life, so it is built once
		// here and not per view.
		mPresenter = new VideosTabletPresenterImpl(this);
	}

	public static VideosTabletFragment newInstance() {

		return new VideosTabletFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.fragment_videos_tablet, container,
				false);
		// Binding must happen before onViewCreated, because the presenter's load may call back
		// into the bound fields.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		// Starts loading only after the views exist; each recreated view triggers a fresh load.
		mPresenter.onViewCreated();
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();

		// The presenter is stopped while the bound fields are still set, and only then does unbind
		// null them, so no pending load writes into a cleared view.
		mPresenter.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void showContent() {

		mWrapperContent.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideContent() {

		mWrapperContent.setVisibility(View.GONE);
	}

	@Override
	public void initHighlightedSectionViewPager() {

		// The shadow view inside each page is found by id and animated as pages scroll.
		mViewPagerPromos.setPageTransformer(false,
				new ShadowPageTransformer(R.id.view_highlighted_video_shadow));
		// Pages are nested fragments, so they belong to the child fragment manager and live and
		// die with this fragment.
		mViewPagerPromos.setAdapter(new HighlightedCategoryPagerAdapter(getChildFragmentManager()));
		mViewPagerPromos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

				// Load more highlighted videos when the last page is reached
				if (position == mPresenter.getHighlightedCategorySize() - 1) {
					mPresenter.onRequestHighlightedCategoryUpdate();
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void setHighlightedCategoryTitle(String title) {

		mTextViewHighLightedCategoryTitle.setText(title);
	}

	@Override
	public void notifyHighlightedVideosUpdate() {

		// Makes the adapter re-read getCount, so pages appended by the presenter appear.
		mViewPagerPromos.getAdapter().notifyDataSetChanged();
	}

	@Override
	public void addCategory(Serializable category, Serializable videoList) {

		// Each category fragment is tagged with its feed, so a reload of the view (back from the
		// back stack) keeps the one already there instead of adding it twice.
		String tag = ((Category) category).getFeed();
		if (getChildFragmentManager().findFragmentByTag(tag) == null) {
			getChildFragmentManager().beginTransaction()
					.add(R.id.wrapper_video_categories,
							VideoCategoryFragment.newInstance(category, videoList), tag)
					.commitAllowingStateLoss();
		}
	}

	/**
	 * Being a state pager adapter, pages far from the current one are destroyed and rebuilt
	 * through getItem, so every page must be reproducible from the presenter's data.
	 */
	private class HighlightedCategoryPagerAdapter
			extends FragmentStatePagerAdapter {

		public HighlightedCategoryPagerAdapter(FragmentManager fm) {

			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			Serializable video = mPresenter.getHighlightedVideo(position);
			return HighlightedCategoryPageFragment.newInstance(video);
		}

		@Override
		public int getCount() {

			// Zero until the first videos arrive, so the pager is empty rather than failing.
			return mPresenter.getHighlightedCategorySize();
		}
	}
}
