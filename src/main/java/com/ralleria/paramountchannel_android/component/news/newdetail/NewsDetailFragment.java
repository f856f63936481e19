/*
 * Hosts a swipeable pager of news articles and acts as the view for its presenter. Once its view
 * exists, the fragment passes its arguments to the presenter: a start position and either a
 * serialized list or a single article. The presenter then decides when to build the pager, which
 * page to show, the toolbar title and whether to show the swipe hint. Pages are created on demand
 * from the presenter's list, and each page change is reported back to it. A start position of -1
 * marks the single-article case, in which the presenter first fetches the surrounding feed.
 */
package com.ralleria.paramountchannel_android.component.news.newdetail;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseFragment;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.news.newdetail.page.NewsDetailPageFragment;

import java.io.Serializable;

public class NewsDetailFragment extends BaseFragment implements NewsDetailView, ViewPager.OnPageChangeListener {

    /**
     * Start position, or -1 when the news info is a single article rather than a list.
     */
    private static final String ARG_CURRENT_ITEM = "arg_current_item";
    private static final String ARG_NEWS_INFO = "arg_news_info";

    @Bind(R.id.wrapper_news_detail_wizard)
    ViewGroup mWrapperWizard;

    @Bind(R.id.viewpager_news_detail)
    ViewPager mViewPagerNews;

    private NewsDetailPresenter mPresenter;

    /**
     * The presenter is created in the constructor so it also exists when the system re-creates the
     * fragment through this no-argument constructor.
     */
    public NewsDetailFragment() {
        mPresenter = new NewsDetailPresenterImpl(this);
    }

    public static NewsDetailFragment newInstance(int currentItem, Serializable newsList) {
        NewsDetailFragment fragment = new NewsDetailFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_CURRENT_ITEM, currentItem);
        args.putSerializable(ARG_NEWS_INFO, newsList);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Single-article entry: -1 tells the presenter to fetch the feed around this article before
     * paging.
     */
    public static NewsDetailFragment newInstance(Serializable newsDetail) {
        NewsDetailFragment fragment = new NewsDetailFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_CURRENT_ITEM, -1);
        args.putSerializable(ARG_NEWS_INFO, newsDetail);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after the ButterKnife binding in onCreateView, so the pager and hint container
        // exist when the presenter calls back.
        mPresenter.onViewCreated(getArguments().getInt(ARG_CURRENT_ITEM), getArguments().getSerializable(ARG_NEWS_INFO));
    }

    @Override
    public void initNewsDetailView() {
        // Setup ViewPager to scroll between NewsDetailPage
        mViewPagerNews.addOnPageChangeListener(this);
        // Pages nest inside this fragment, so they go to the child fragment manager.
        mViewPagerNews.setAdapter(new NewsPagerAdapter(getChildFragmentManager()));
        // ViewPager does not call onPageSelected for the page shown when the adapter is set, so
        // page 0 is reported by hand; posting defers it until the current setup has finished.
        mViewPagerNews.post(() -> onPageSelected (0));
    }

    @Override
    public void showCurrentItem(int position) {
        mViewPagerNews.setCurrentItem(position);
    }

    @Override
    public void setToolbarTitle(String title) {
        if (getActivity() instanceof MainContainerActivity) {
            // Posted to the main thread's queue rather than run inline; skipped when the host is
            // another activity.
            new Handler().post(() -> ((MainContainerActivity) getActivity()).setToolbarCategory(title));
        }
    }

    @Override
    public void hideWizardWithDelay() {
        // fadeout swipe layout
        mWrapperWizard.setVisibility(View.VISIBLE);
        // The hint stays fully visible for one second, then fades from opaque to transparent over
        // 200 ms.
        new Handler().postDelayed(() -> {
            Animation fadeOut = new AlphaAnimation(1f, 0f);
            fadeOut.setInterpolator(new AccelerateInterpolator());
            fadeOut.setDuration(200);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Not used
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // An AlphaAnimation only changes drawing, so the view is set GONE at the end
                    // to remove it from layout and touch handling.
                    mWrapperWizard.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Not used
                }
            });
            mWrapperWizard.startAnimation(fadeOut);

        }, 1000L);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Not used
    }

    @Override
    public void onPageSelected(int position) {
        mPresenter.onPageChange(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Not used
    }

    private class NewsPagerAdapter extends FragmentPagerAdapter {

        public NewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no page fragment for the position exists
            // yet in the fragment manager.
            return NewsDetailPageFragment.newInstance(mPresenter.getNewsDetail(position), false);
        }

        @Override
        public int getCount() {
            // Read from the presenter, whose list must be set before the adapter is attached.
            return mPresenter.getNewsNumber();
        }

    }

}
