/*
 * Loads the TV guide for the tablet screen and pushes it into the view. onCreate chains two
 * requests, first the guide's time segments and then the shows, and subscribes this object as the
 * observer. onNext stores the result, fixes each program's duration and fills the view, and
 * onDestroyView unsubscribes. mTodayShows holds the first day's list and backs the highlighted
 * pager, so the pager getters only have data after onNext.
 */
package com.ralleria.paramountchannel_android.component.tvprograms.tablet;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.usecase.GetTvShowsObservable;
import com.ralleria.paramountchannel_android.utils.DateUtils;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;

public class TVProgramsTabletPresenterImpl implements TVProgramsTabletPresenter, Observer<List<List<Film>>> {

    private TVProgramsTabletView mView;
    List<String> mTimeSegments;
    List<List<Film>> mShowsList;
    List<Film> mTodayShows;
    private Subscription mSubscription;

    public TVProgramsTabletPresenterImpl(TVProgramsTabletView view){
        mView = view;
    }

    @Override
    public void onCreate() {
        TrackingHelper.trackSection(Utils.getMenuNameFromMenuType("tvGuide"), null, null, null);
        if(mView != null) {
            mView.showProgress();
            mView.hideContent();

            String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);
            String operationId = ParamountApplication.getContext().getString(R.string.tv_programs_operation_id);

            GetTvShowsObservable tvShowsUseCase = new GetTvShowsObservable();
            // flatMap waits for the time segments, keeps them for onNext, and only then requests
            // the shows, so onNext sees mTimeSegments already set.
            mSubscription = tvShowsUseCase.getGuideTimeSegments().flatMap(timeSegments -> {
                mTimeSegments = timeSegments;
                return tvShowsUseCase.getTvShowsObservable(7, namespace, operationId);
            }).subscribe(this);
        }
    }

    @Override
    public void onDestroyView() {
        // The load of a view that is gone is dropped, with the progress it shows; the next
        // onCreate starts a new one.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mView.hideProgress();
    }

    @Override
    public int getHighlightedProgramsSize() {
        return mTodayShows.size();
    }

    @Override
    public Serializable getHighlightedProgram(int position) {
        return mTodayShows.get(position);
    }

    @Override
    public void onCompleted() {
        mView.showBanner("tv guide", null);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Content stays hidden after an error, since only onNext shows it.
        mView.hideProgress();
    }

    @Override
    public void onNext(List<List<Film>> shows) {
        mShowsList = shows;

        // Durations are rewritten before the airing program is searched for, because that search
        // passes each program's duration to DateUtils.isNow.
        for(List<Film> todayTvPrograms: shows){
            adjustTvProgramsDuration(todayTvPrograms);
        }

        mTodayShows = mShowsList.get(0);

        int currentProgramPosition = getBroadcastingProgramPosition();

        mView.initHighlightedPrograms(currentProgramPosition);
        // Copies into ArrayList, which is Serializable, to fit the view's Serializable parameters.
        // A one-day result gives an empty next-days list.
        mView.addTodayGuide(mTimeSegments, new ArrayList<>(mTodayShows));
        mView.addNextDaysGuide(mTimeSegments, new ArrayList<>(mShowsList.subList(1, mShowsList.size())));

        mView.showContent();
        mView.hideProgress();
    }

    private int getBroadcastingProgramPosition() {

        // Defaults to the first program, and if several programs match, the last one wins. For
        // example, with three programs where only the second is on air, the result is 1.
        int currentProgramPosition = 0;

        for (int i = 0; i < mTodayShows.size(); i++) {
            Film tvProgram = mTodayShows.get(i);
            if(DateUtils.isNow(tvProgram.getBroadcastTime(), tvProgram.getDuration())) {
                currentProgramPosition = i;
            }
        }
        return currentProgramPosition;
    }

    // Each program lasts until the next one starts; the last one keeps its own duration
    private void adjustTvProgramsDuration(List<Film> tvProgramsList){
        for (int i = 0; i < tvProgramsList.size() - 1; i++) {
            Film currentTvProgram = tvProgramsList.get(i);
            Film nextTvProgram = tvProgramsList.get(i + 1);

            // For example, programs starting at 20:00 and 21:30 give the first a duration of
            // 5,400,000 ms.
            long durationMillisec = nextTvProgram.getBroadcastTime().getTime() - currentTvProgram.getBroadcastTime().getTime();
            currentTvProgram.setDuration(durationMillisec);
        }
    }
}
