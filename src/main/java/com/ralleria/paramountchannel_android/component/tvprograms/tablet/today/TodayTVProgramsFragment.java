/*
 * Draws a tablet "today" TV schedule: a row of half-hour time labels, program cards placed
 * horizontally by their start offset, and a marker for the current time, inside a horizontal
 * scroll view. The fragment is a passive view: the presenter built in its constructor receives the
 * arguments in onViewCreated and calls back setDate, addTimeIndicator, addProgram and
 * addTimeMarker to fill the layout. A click on a card goes back to the presenter as a list index,
 * and the presenter answers by opening a film or series detail through the hosting BaseActivity.
 * Horizontal positions share one unit, the pixel width of a half-hour indicator.
 */
package com.ralleria.paramountchannel_android.component.tvprograms.tablet.today;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.component.series.serie.SerieFragment;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.view.SectionIndicatorView;
import com.ralleria.paramountchannel_android.view.TVProgramView;
import com.ralleria.paramountchannel_android.view.TimeMarkerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class TodayTVProgramsFragment extends Fragment implements TodayTVProgramsView {

    public static final String TAG = TodayTVProgramsFragment.class.getSimpleName();

    /**
     * Keys for the two Bundle entries written by newInstance and read back in onViewCreated; both
     * places must use the same constant.
     */
    private static final String ARG_TIME_SEGMENTS = "ARG_TIME_SEMENTS";
    private static final String ARG_TODAY_PROGRAMS_LIST = "arg_today_programs_list";

    @Bind(R.id.txt_tvprograms_title_day_of_week)
    TextView textViewDayName;

    @Bind(R.id.txt_tvprograms_title_date)
    TextView textViewDate;

    @Bind(R.id.wraper_today_tvprograms_content)
    ViewGroup mWrapperContent;

    @Bind(R.id.wrapper_today_tvprograms_time)
    ViewGroup mWrapperTimeIndicators;

    @Bind(R.id.wrapper_today_tvprograms_cards)
    ViewGroup mWrapperTodayGuide;

    @Bind(R.id.scroll_view_tvprograms) HorizontalScrollView horizontalScrollView;

    /**
     * Pixel width of one half-hour column, read in initViews; it sizes each time indicator and
     * converts minute offsets into left margins.
     */
    private int mWidthTimeIndicator;

    /**
     * Created in the constructor, so it exists before any view callback and lives as long as the
     * fragment instance.
     */
    private TodayTVProgramsPresenter mPresenter;

    /**
     * The fragment must be created here, because onViewCreated reads both arguments and would fail
     * on a fragment with no arguments Bundle.
     */
    public static TodayTVProgramsFragment newInstance(List<String> timeSegments, Serializable todayPrograms) {

        TodayTVProgramsFragment fragment = new TodayTVProgramsFragment();

        Bundle args = new Bundle();

        // Copies the list into an ArrayList because Bundle.putStringArrayList only accepts that
        // type.
        ArrayList<String> timeSegmentsArray = new ArrayList<>(timeSegments);
        args.putStringArrayList(ARG_TIME_SEGMENTS, timeSegmentsArray);
        args.putSerializable(ARG_TODAY_PROGRAMS_LIST, todayPrograms);

        fragment.setArguments(args);

        return fragment;
    }

    public TodayTVProgramsFragment() {
        mPresenter = new TodayTVProgramsPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tvprograms_today, container, false);

        // Binding has to happen before initViews, which dereferences the bound time-indicator
        // wrapper.
        ButterKnife.bind(this, view);

        initViews();

        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so every bound field and mWidthTimeIndicator are ready when the
        // presenter starts calling back.
        mPresenter.onViewCreated(getArguments().getStringArrayList(ARG_TIME_SEGMENTS), getArguments().getSerializable(ARG_TODAY_PROGRAMS_LIST));
    }

    private void initViews() {
        // Changes only the alpha of the wrapper's background drawable, not of the indicator labels
        // drawn on top of it.
        mWrapperTimeIndicators.getBackground().setAlpha(124);
        mWidthTimeIndicator = getResources().getDimensionPixelSize(R.dimen.tv_programs_half_hour_width);
    }

    @Override public void setDate(String dayOfWeek, String date) {

        textViewDayName.setText(dayOfWeek);
        textViewDate.setText(date);
    }

    @Override public void addTimeIndicator(String timeSegment) {

        // Every label gets the same fixed width, so the n-th label starts n columns from the left
        // edge of the indicator row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mWidthTimeIndicator, MATCH_PARENT);

        SectionIndicatorView sectionIndicatorView = new SectionIndicatorView(getContext());
        sectionIndicatorView.setSectionText(timeSegment);
        sectionIndicatorView.setLayoutParams(layoutParams);

        mWrapperTimeIndicators.addView(sectionIndicatorView);
    }

    @Override public void addTimeMarker(int nowInMinutes, String nowTime) {

        TimeMarkerView timeMarkerView = new TimeMarkerView(getContext());
        timeMarkerView.setTime(nowTime);

        // The marker is centred on the current time using its own width, which is only known after
        // layout, so positioning waits for a global layout pass.
        timeMarkerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {

                RelativeLayout.LayoutParams markerLayoutParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                markerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                markerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                markerLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.wrapper_today_tvprograms_cards);

                // Converts minutes into half-hour columns; 135 minutes gives 4.5.
                float nowInHalfHoursSegments = nowInMinutes / 30F;

                // Skipped while the fragment is detached, since getResources would throw; the
                // listener is then not removed and runs again on the next layout.
                if (isAdded()) {

                    int half_hour_width = getResources().getDimensionPixelSize(R.dimen.tv_programs_half_hour_width);
                    // Example: 4.5 columns at 100 px, a 40 px marker and a 200 px date title give
                    // 450 - 20 + 200 = 630 px. The scroll then moves to 130 px.
                    int left_margin = Math.round(half_hour_width * nowInHalfHoursSegments - timeMarkerView.getWidth() / 2);
                    int date_width = getResources().getDimensionPixelSize(R.dimen.tv_programs_date_title_width);
                    left_margin += date_width;
                    horizontalScrollView.scrollTo(left_margin - 500, 0);

                    markerLayoutParams.setMargins(left_margin, 0, 0, 0);
                    timeMarkerView.setLayoutParams(markerLayoutParams);

                    // removeOnGlobalLayoutListener exists only from API 16, so older devices use
                    // the deprecated name. Removing the listener stops layout passes from moving
                    // the marker again.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        timeMarkerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        timeMarkerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });

        // Added with default layout params; its real RelativeLayout params are set later in the
        // layout callback.
        mWrapperContent.addView(timeMarkerView);
    }

    @Override public void addProgram(int position, int offsetInMinutes, long durationInMinutes, String image, String programTitle, String time,
        String genre,
        boolean isOnAir) {

        // Example: an offset of 45 minutes is 1.5 columns, so at 100 px per column the card's left
        // margin is 150 px. The int cast truncates fractions.
        float offsetInHalfHourSegments = offsetInMinutes / 30F;

        RelativeLayout.LayoutParams programLayoutParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        programLayoutParams.setMargins((int) (mWidthTimeIndicator * offsetInHalfHourSegments), 0, 0, 0);
        programLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        TVProgramView tvProgramView = new TVProgramView(getContext());
        tvProgramView.setImage(image,
            R.dimen.tv_programs_today_program_image_width,
            R.dimen.tv_programs_today_program_image_height);
        tvProgramView.setTitle(programTitle);
        tvProgramView.setTime(time);
        tvProgramView.setGenre(genre);
        tvProgramView.setLayoutParams(programLayoutParams);
        // Passes the index the presenter supplied, which the presenter maps back to its own
        // program list.
        tvProgramView.setOnClickListener(v -> mPresenter.onProgramClick(position));

        if (isOnAir) {
            tvProgramView.setNowBroadcasting();
        }

        mWrapperTodayGuide.addView(tvProgramView);
    }

    /**
     * Both detail methods assume the hosting activity is a BaseActivity and stack the new fragment
     * into its main container.
     */
    @Override public void showFilmDetail(Film film) {
        ((BaseActivity) getActivity()).stackFragment(R.id.container_main, FilmFragment.newInstance(film));
    }

    @Override public void showSerieDetail(Serie serie) {
        ((BaseActivity) getActivity()).stackFragment(R.id.container_main, SerieFragment.newInstance(serie));
    }
}
