/*
 * Shows the tablet TV guide: a pager of highlighted programs plus two child fragments, one for
 * today and one for the following days. The constructor creates the presenter. onCreateView binds
 * the views and calls the presenter's onCreate, which loads data and calls back into the view
 * methods here. onDestroyView drops that load. The pager adapter reads its pages and count from
 * the presenter, so it is attached only through initHighlightedPrograms, which the presenter calls
 * once it holds today's programs.
 */
package com.ralleria.paramountchannel_android.component.tvprograms.tablet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseListFragment;
import com.ralleria.paramountchannel_android.component.tvprograms.tablet.highlighted.HighlightedProgramPageFragment;
import com.ralleria.paramountchannel_android.component.tvprograms.tablet.nextdays.NextDaysTVProgramsFragment;
import com.ralleria.paramountchannel_android.component.tvprograms.tablet.today.TodayTVProgramsFragment;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.view.pager.ShadowPageTransformer;

import java.io.Serializable;
import java.util.List;

public class TVProgramsTabletFragment extends BaseListFragment implements TVProgramsTabletView {

    /**
     * Package-private rather than private so the view binder in the same package can assign it.
     */
    @Bind(R.id.wrapper_tvprograms_content)
    ViewGroup mWrapperContent;
    @Bind(R.id.view_pager_highlighted_programs)
    ViewPager mViewPager;

    private TVProgramsTabletPresenter mPresenter;

    public static TVProgramsTabletFragment newInstance(){
        return new TVProgramsTabletFragment();
    }

    public TVProgramsTabletFragment(){
        super();
        mPresenter = new TVProgramsTabletPresenterImpl(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it the presenter, across configuration changes; each new
        // view still starts a fresh load through onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tvprograms, container, false);
        ButterKnife.bind(this, view);
        // Called after binding because the presenter immediately calls hideContent, which touches
        // mWrapperContent.
        mPresenter.onCreate();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onDestroyView();
    }

    @Override
    public void setCategories(List<String> categories) {

    }

    @Override
    public void setDateTvPrograms(List<Film> films, String date) {

    }

    @Override
    public void hideContent() {
        mWrapperContent.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        mWrapperContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTodaySchedule(List<Film> todayFilms) {

    }

    @Override
    public void setWeekSchedule(List<List<Film>> weekFilms) {

    }

    @Override
    public void initHighlightedPrograms(int currentProgramPosition) {
        mViewPager.setPageTransformer(false, new ShadowPageTransformer(R.id.view_highlighted_video_shadow));
        mViewPager.setAdapter(new HighlightedProgramsPagerAdapter(getChildFragmentManager()));
        // Starts on the program the presenter found to be airing, or on the first page if none is.
        mViewPager.setCurrentItem(currentProgramPosition);
    }

    @Override
    public void addTodayGuide(List<String> timeSegments, Serializable todayProgramsList) {
        // The tag check skips adding a second guide when one is already attached, since every
        // onCreateView starts a new load that ends here again. commitAllowingStateLoss lets the
        // commit through even after state was saved, where plain commit throws.
        if(getChildFragmentManager().findFragmentByTag(TodayTVProgramsFragment.TAG) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.wrapper_tvprograms_today, TodayTVProgramsFragment.newInstance(timeSegments, todayProgramsList), TodayTVProgramsFragment.TAG)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void addNextDaysGuide(List<String> timeSegments, Serializable nextDaysPrograms) {
        // Same guard as the today guide, keyed by the next-days tag, so an attached guide keeps
        // the data it was created with.
        if(getChildFragmentManager().findFragmentByTag(NextDaysTVProgramsFragment.TAG) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.wrapper_tvprograms_next_days, NextDaysTVProgramsFragment.newInstance(timeSegments, nextDaysPrograms), NextDaysTVProgramsFragment.TAG)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void showFilmDetail(Film film) {

    }

    @Override
    public void showSerieDetail(Serie serie) {

    }

    /**
     * A state pager adapter builds each page on demand through getItem and may destroy off-screen
     * pages while keeping their saved state. The child fragment manager makes the pages owned by
     * this fragment.
     */
    private class HighlightedProgramsPagerAdapter extends FragmentStatePagerAdapter{

        public HighlightedProgramsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions map straight onto the presenter's list of today's programs, so page i
            // shows the day's i-th program.
            return HighlightedProgramPageFragment.newInstance(mPresenter.getHighlightedProgram(position));
        }

        @Override
        public int getCount() {
            return mPresenter.getHighlightedProgramsSize();
        }
    }
}
