package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.repository.DataRepository;
import com.ralleria.paramountchannel_android.repository.DataRepositoryNewFeed;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.FuncN;

/**
 * Rx sources for the TV guide grid: the labels of its time columns and the programmes of several
 * days.
 */
public class GetTvShowsObservable {

    /**
     * The grid starts at 08:00 and has one column per half hour of a day.
     */
    private static final int GUIDE_START_HOUR = 8;
    /**
     * 48 columns of 30 minutes cover 24 hours, so the labels wrap past midnight and end at 07:30.
     */
    private static final int HALF_HOURS_PER_DAY = 48;

    private DataRepository repository;
    private DataRepositoryNewFeed repositoryNewFeed;

    public GetTvShowsObservable() {
        repository = DataRepository.getInstance();
        repositoryNewFeed = DataRepositoryNewFeed.getInstance();
    }

    /**
     * Labels of the half-hour columns of the grid: "08:00", "08:30", ... "07:30".
     */
    public Observable<List<String>> getGuideTimeSegments() {
        List<String> timeSegments = new ArrayList<>();
        for (int i = 0; i < HALF_HOURS_PER_DAY; i++) {
            // Two columns per hour, wrapped at 24: i = 33 gives (8 + 16) % 24 = 0 and minute 30,
            // so "00:30".
            int hour = (GUIDE_START_HOUR + i / 2) % 24;
            // Locale.US keeps the digits ASCII whatever the device locale.
            timeSegments.add(String.format(Locale.US, "%02d:%02d", hour, (i % 2) * 30));
        }
        return Observable.just(timeSegments);
    }

    /**
     * The programmes of today and the days after it, one list per day in date order, so index 0
     * is today. A day whose request fails gets an empty list.
     */
    public Observable<List<List<Film>>> getTvShowsObservable(int days, String namespace, String operationId) {
        List<Observable<List<Film>>> daysObservables = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            // Days are worked out when this is called, so subscribing after midnight still asks
            // for the earlier dates.
            String day = DateUtils.getFormattedDay(i);
            Observable<List<Film>> dayObservable;
            if (Constants.USE_OLD_FEED)
                dayObservable = repository.getFilmsObserver(null, null, null, null, null, null, null, day);
            else
                dayObservable = repositoryNewFeed.getFilmsObserverNew(day, operationId, namespace);
            // onExceptionResumeNext resumes on an Exception only; an Error still fails the zip.
            // Without it, one failed day would fail every day.
            daysObservables.add(dayObservable.onExceptionResumeNext(Observable.just(new ArrayList<Film>())));
        }

        // Zip emits once every day has emitted, with args in the order the days were added.
        return Observable.zip(daysObservables, new FuncN<List<List<Film>>>() {
            @Override
            public List<List<Film>> call(Object... args) {
                List<List<Film>> shows = new ArrayList<>();
                for (Object dayShows : args) {
                    // Unchecked cast; each arg is the list emitted by the matching day's
                    // observable.
                    shows.add((List<Film>) dayShows);
                }
                return shows;
            }
        });
    }
}
