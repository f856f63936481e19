/*
 * Loads a day's TV programs through GetFilms and reshapes them before handing them to the view. On
 * success an entry is put again at the front as the featured one: the first of today's entries
 * airing now or of other days' entries in the 22:00 hour, or else a fallback from
 * getFeaturedTVProgram. On phones the front entry may instead become the first program at or after
 * 21:00. The list is then cut to the featured entry plus the run from the first 08:00 slot to the
 * next day's. The result stays in mFilmList so that taps map back to a film or series, and mView
 * is cleared on destroy so late callbacks are dropped.
 */
package com.ralleria.paramountchannel_android.component.tvprograms;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.usecase.GetFilms;
import com.ralleria.paramountchannel_android.utils.DateUtils;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TVProgramsPresenterImpl implements TVProgramsPresenter {

    protected TVProgramsView mView;
    private List<Film> mFilmList;
    /**
     * Static, so the last program found airing now is shared by every presenter instance and
     * survives reloads.
     */
    private static Film mDefaultFeatured;


    public TVProgramsPresenterImpl(TVProgramsView view) {
        mView = view;
    }

    @Override
    public void onCreate(String day) {
        // Tracked under the R.string.today label whatever day is loaded; onDaySelected tracks
        // other days with their spinner label.
        TrackingHelper.trackSection(Utils.getMenuNameFromMenuType("tvGuide"), ParamountApplication.getContext().getString(R.string.today), null, null);
        if (mView != null) {
            getFilms(day);
        }
    }

    @Override
    public void onMenuCreated() {
        mView.setCategories(DateUtils.getNextSevenDays());
    }

    @Override
    public void onDaySelected(int position, String day) {
        // The date comes from the spinner position; the label text only names the tracked section.
        getFilms(DateUtils.getFormattedDay(position));
        TrackingHelper.trackSection(Utils.getMenuNameFromMenuType("tvGuide"), day, null, null);
    }

    @Override
    public void onCreate() {
        onCreate(DateUtils.getFormattedDay());
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    public void onItemClick(int position) {
        // Positions index mFilmList, including the featured entry at 0. Serie is tested before
        // Film, and an entry that is neither opens nothing.
        if(mFilmList.get(position) instanceof Serie) {
            mView.showSerieDetail((Serie)mFilmList.get(position));
        }else if(mFilmList.get(position) instanceof Film) {
            mView.showFilmDetail(mFilmList.get(position));
        }
    }

    private void setCategories(List<Category> categories) {
        List<String> categoryNames = new ArrayList<>();
        for (Category category : categories) {
            categoryNames.add(category.getName());
        }

        mView.setCategories(categoryNames);
    }

    protected void getTodayFilms() {
        getFilms(DateUtils.getFormattedDay());
    }

    protected void getFilms(final String day) {
        // Progress is shown here and hidden again in both callbacks.
        mView.showProgress();
        String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);
        String operationId = ParamountApplication.getContext().getString(R.string.tv_programs_operation_id);
        new GetFilms(null, false, null, null, null, day, namespace, operationId).getData(new BaseCallback<List<Film>>() {

            @Override
            public void onSuccess(List<Film> films) {
                // The view may have been destroyed while the request was in flight.
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                mView.showBanner("tv guide", null);
                // An empty response is still ordered but never passed to the view, so the previous
                // list stays on screen.
                mFilmList = getOrderedTVPrograms(films);
                if (films.size() > 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // Only on phones, when the first program airs today and the requested day
                    // differs from today's yyyy-MM-dd string, is the front entry replaced.
                    if (DateUtils.isToday(films.get(0).getBroadcastTime()) && !sdf.format(Calendar.getInstance().getTime()).equals(day) && !ParamountApplication.isTablet()) {
                        getPrimeTimeShow(2100);
                    }
                    mFilmList = getOrderedTVProgramsFrom8am(mFilmList);
                    mView.setDateTvPrograms(mFilmList, day);
                }
            }

            @Override
            public void onError(Bundle message) {
                if (mView == null) {
                    return;
                }
                mView.hideProgress();

                // The error bundle is expected to carry resp_error_id; its text maps to a message
                // resource id to show.
                int id = Utils.parseServerMessage(message.get("resp_error_id").toString());
                mView.showMessage(id);
            }
        });
    }

    /**
     * Times become HHMM integers in the default time zone: 21:05 gives 2105, which passes a prime
     * of 2100. The first match overwrites index 0, the featured slot.
     */
    private boolean getPrimeTimeShow(int prime) {
        int i;
        boolean found = false;
        for (i = 0; !found && i < mFilmList.size(); i++) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(mFilmList.get(i).getBroadcastTime());
            int t = (cal.get(Calendar.HOUR_OF_DAY) * 100 + cal.get(Calendar.MINUTE));
            if (t >= prime) {
                found = true;
                mFilmList.set(0, mFilmList.get(i));
            }
        }
        if (i > mFilmList.size()) {
            mFilmList.remove(0);
        }


        return found;
    }

    private List<String> getFilmTitles(List<Film> filmList) {
        List<String> titleList = new ArrayList<>(filmList.size());
        for (Film film : filmList) {
            titleList.add(film.getTitle());
        }
        return titleList;
    }

    /**
     * Scans from index 1, past the featured entry, for the first program at 08:00 or later (pos1),
     * then the next such program on another day of the month (pos2). Example: 06:00, then 08:30 to
     * 23:00 on the 5th, then 00:30 and 08:00 on the 6th gives pos1 at 08:30 and pos2 at the 6th's
     * 08:00, keeping the featured entry plus 08:30 through 00:30.
     */
    private List<Film> getOrderedTVProgramsFrom8am(List<Film> filmList) {
        int pos1 = -1, pos2 = -1, day1 = -1, currentDay;
        int maxFilms = filmList.size();
        int i = 1;
        while (i < maxFilms) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(filmList.get(i).getBroadcastTime());

            int t = (cal.get(Calendar.HOUR_OF_DAY) * 100 + cal.get(Calendar.MINUTE));
            currentDay = cal.get(Calendar.DAY_OF_MONTH);
            if (t >= 800 && i != 0 && currentDay != day1) {

                if (pos1 == -1) {
                    pos1 = i;
                    day1 = currentDay;
                } else {
                    pos2 = i;
                    // Pushes i past the end to leave the loop once both bounds are found.
                    i = maxFilms + 1;
                }
            }
            i++;
        }

        // With no 08:00 entry the kept range starts at index 0; with no second day it runs to the
        // end.
        if (pos1 == -1)
            pos1 = 0;
        if (pos2 == -1)
            pos2 = filmList.size();

        List<Film> ret = new ArrayList<Film>();
        ret.add(filmList.get(0));
        ret.addAll(filmList.subList(pos1, pos2));
        return ret;
    }

    /**
     * Mutates and returns the given list. The loop breaks right after inserting at index 0, so
     * indices shifted by the insertion are never revisited.
     */
    private List<Film> getOrderedTVPrograms(List<Film> filmList) {

        // Size before any insertion, used below to tell whether the loop added a featured entry.
        int maxItems = filmList.size();

        for (int i = 0; i < filmList.size(); i++) {
            Film film = filmList.get(i);
            Film nextFilm = null;
            // The last entry has no successor, so isTVProgramBroadcastingNow falls back to its
            // duration.
            if( i < filmList.size()-1 )
                nextFilm = filmList.get(i + 1);

            if (isToday(filmList.get(i).getBroadcastTime())) {
                if (isTVProgramBroadcastingNow(film, nextFilm)) {
                    filmList.add(0, film);
                    mDefaultFeatured = film;
                    break;
                }
            } else {
                if (isFeaturedTVProgram(film)) {
                    filmList.add(0, film);
                    break;
                }
            }
        }

        // No insertion happened, so a fallback featured entry is added. It is the last 22:00-hour
        // film, or else mDefaultFeatured; none when both are missing.
        if (maxItems == filmList.size()) {
            Film featured = getFeaturedTVProgram(filmList);
            if (featured != null) {
                filmList.add(0, featured);
            }
        }
        return filmList;
    }

    /**
     * Compares dd/MM/yyyy strings in the default time zone, so any time on the current calendar
     * day counts.
     */
    private boolean isToday(Date broadcastTime) {
        boolean today = false;
        SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy");
        String today1 = formater.format(new Date());
        String inputDate = formater.format(broadcastTime);
        if (today1.equals(inputDate))
            today = true;

        return today;
    }


    /**
     * Airing now needs a start strictly before the current time and an end strictly after it. The
     * end is the next program's start, or for the last entry the start plus getDuration() as
     * milliseconds. Example: start 20:00, next 21:30, now 20:45 gives true; exactly 20:00 gives
     * false.
     */
    private boolean isTVProgramBroadcastingNow(Film film1, Film film2) {
        Date currentDate = new Date();
        boolean broadcastingNow = false;
        if(film2 == null) {
            if (film1.getBroadcastTime().getTime() < currentDate.getTime() && film1.getBroadcastTime().getTime() + film1.getDuration()  > currentDate.getTime()) {
                broadcastingNow = true;
            }
        }else {
            if (film1.getBroadcastTime().getTime() < currentDate.getTime() && film2.getBroadcastTime().getTime() > currentDate.getTime()) {
                broadcastingNow = true;
            }
        }

        return broadcastingNow;
    }

    /**
     * Featured means not today by DateUtils.isToday and a start hour of 22: 22:15 qualifies, while
     * 21:59 and 23:00 do not.
     */
    private boolean isFeaturedTVProgram(Film film) {
        boolean isFeatured = false;
        if (!DateUtils.isToday(film.getBroadcastTime())) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH");
            String filmHour = sdf.format(film.getBroadcastTime());
            if (Integer.parseInt(filmHour) >= 22 && Integer.parseInt(filmHour) < 23) {
                isFeatured = true;
            }
        }
        return isFeatured;
    }

    /**
     * Later matches overwrite earlier ones, so the last featured entry wins. With none it returns
     * mDefaultFeatured, first set to the list's first entry if it was still null.
     */
    private Film getFeaturedTVProgram(List<Film> filmList) {
        Film featuredTvProgram = null;
        if (mDefaultFeatured == null && filmList != null && !filmList.isEmpty()) {
            mDefaultFeatured = filmList.get(0);
        }

        featuredTvProgram = mDefaultFeatured;
        for (Film film : filmList) {
            if (isFeaturedTVProgram(film)) {
                featuredTvProgram = film;
            }
        }
        return featuredTvProgram;
    }

}
