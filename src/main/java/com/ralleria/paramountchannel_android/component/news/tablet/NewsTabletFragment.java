/*
 * Shows the tablet news screen: a ViewPager of highlighted news above a stack of per-category
 * fragments. The fragment is the passive half of a presenter pair. It forwards lifecycle events to
 * NewsTabletPresenterImpl, which loads data and calls back through NewsTabletView to toggle
 * content, set the pager title and add category fragments. The pager's adapter asks the presenter
 * for its page count and pages, and reaching the last page asks the presenter for more. Views are
 * bound in onCreateView and unbound in onDestroyView, so the view methods only work between those
 * two calls.
 */
package com.ralleria.paramountchannel_android.component.news.tablet;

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
import com.ralleria.paramountchannel_android.component.news.tablet.categorynew.NewCategoryFragment;
import com.ralleria.paramountchannel_android.component.news.tablet.highlightednew.HighlightedCategoryNewFragment;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.view.pager.ShadowPageTransformer;

import java.io.Serializable;
import java.util.HashMap;

public class NewsTabletFragment extends BaseFragment implements NewsTabletView {

    @Bind(R.id.wrapper_videos_content)
    ViewGroup mWrapperContent;

    @Bind(R.id.txt_highlighted_category_title)
    TextView mTextViewHighLightedCategoryTitle;

    @Bind(R.id.view_pager_highlighted_section)
    ViewPager mViewPagerPromos;

    /**
     * Created in the constructor, so it exists before any lifecycle call and outlives view
     * recreation for as long as this fragment instance lives.
     */
    private NewsTabletPresenter mPresenter;

    /**
     * Category fragments added so far, keyed by category feed. A second addCategory for the same
     * feed replaces the old fragment instead of stacking another.
     */
    private HashMap<String, NewCategoryFragment> fragments;

    /**
     * Constructor method.
     */
    public NewsTabletFragment() {
        super();
        mPresenter = new NewsTabletPresenterImpl(this);
        fragments = new HashMap<>();
    }

    /**
     * Factory method to create this fragment.
     *
     * @return This fragment.
     */
    public static NewsTabletFragment newInstance() {
        return new NewsTabletFragment();
    }

    /*
     * <--+++++++++++++++ Android Life-Cycle Methods ++++++++++++++++ -->
     */

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_news_tablet, container, false);
        // Binding here fills the three view fields that the presenter's callbacks depend on.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(final View view,
                              @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /**
         * At this point, view is created.
         * You could pass this view to your custom views from here
         * <p/>
         * now you can notify the presenter
         */
        mPresenter.onViewCreated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter drops its pending loads first, so no callback touches the views cleared
        // by unbinding.
        mPresenter.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResumed();
    }

    @Override
    public void onViewStateRestored(final Bundle bundle) {
        super.onViewStateRestored(bundle);

        mPresenter.onViewStateRestored();
    }
    /*
     * <--+++++++++++++++ Public Interface Methods for Presenter++++++++++++++++ -->
     */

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
        // The transformer is given the id of the shadow view inside each page.
        mViewPagerPromos.setPageTransformer(false, new ShadowPageTransformer(R.id.view_highlighted_video_shadow));
        // The child fragment manager makes the page fragments children of this fragment.
        mViewPagerPromos.setAdapter(new HighlightedCategoryPagerAdapter(getChildFragmentManager()));
        mViewPagerPromos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the last page requests the next batch: with 5 items loaded, landing on
                // position 4 triggers it. The request runs each time the last page is selected.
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
    public void setHighlightedCategoryTitle(String categoryTitle) {
        mTextViewHighLightedCategoryTitle.setText(categoryTitle);
    }

    @Override
    public void notifyHighlightedNewsUpdate() {
        // The adapter re-reads getCount from the presenter, so items appended to the presenter's
        // list become new pages.
        mViewPagerPromos.getAdapter().notifyDataSetChanged();
    }


    @Override
    public void addCategory(Serializable category, Serializable videos) {
        // The Serializable arguments must be a Category and its news list, or the cast throws a
        // ClassCastException.
        NewCategoryFragment tempCategoryFragment = fragments.get(((Category) category).getFeed());

        if(tempCategoryFragment != null){
            NewCategoryFragment categoryFragment = NewCategoryFragment.newInstance(category, videos);
            // commitAllowingStateLoss lets the transaction run even after state has been saved, at
            // the cost that the change may be lost on restore.
            getChildFragmentManager().beginTransaction().remove(tempCategoryFragment).add(R.id.wrapper_video_categories, categoryFragment).commitAllowingStateLoss();
            fragments.put(((Category) category).getFeed(),categoryFragment);
        }else{
            NewCategoryFragment categoryFragment = NewCategoryFragment.newInstance(category, videos);
            getChildFragmentManager().beginTransaction().add(R.id.wrapper_video_categories, categoryFragment).commitAllowingStateLoss();
            fragments.put(((Category) category).getFeed(),categoryFragment);
        }

    }

    /**
     * FragmentStatePagerAdapter keeps only nearby page fragments alive and saves the state of the
     * rest, so a long pager does not hold every page in memory.
     */
    private class HighlightedCategoryPagerAdapter extends FragmentStatePagerAdapter {

        public HighlightedCategoryPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            // Each page is built from the presenter's item at that position, read when the page is
            // created.
            return HighlightedCategoryNewFragment.newInstance(mPresenter.getHighlightedNew(position));
        }


        @Override
        public int getCount() {
            // This is 0 before the first load, so the pager shows no pages until data arrives.
            return mPresenter.getHighlightedCategorySize();
        }
    }
}
