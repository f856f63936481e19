/*
 * Lays out a tablet grid of TV programs for the coming days: half-hour time labels, one date label
 * per day, and one row per day holding program views placed by start time. newInstance stores the
 * time texts and the per-day program lists in the arguments. onViewCreated reads pixel sizes in
 * initViews, then lets the presenter build the grid through addTimeIndicator, addDateTitle and
 * addProgram. A tap on a program goes back to the presenter with its day and position, and the
 * presenter answers with showFilmDetail or showSerieDetail.
 */
package com.ralleria.paramountchannel_android.component.tvprograms.tablet.nextdays;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.component.series.serie.SerieFragment;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.view.DateLabelView;
import com.ralleria.paramountchannel_android.view.SectionIndicatorView;
import com.ralleria.paramountchannel_android.view.TVProgramView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NextDaysTVProgramsFragment extends Fragment implements NextDaysTVProgramsView {

    private static final String ARG_NEXT_DAYS_PROGRAMS = "arg_next_days_programs";
    private static final String ARG_TIME_SEGMENTS = "ARG_TIME_SEMENTS";

    public static final String TAG = NextDaysTVProgramsFragment.class.getSimpleName();

    private NextDaysTVProgramsPresenter mPresenter;

    @Bind(R.id.wrapper_next_days_programs_time_indicators) ViewGroup wrapperTimeIndicators;

    @Bind({R.id.wrapper_next_days_row0, R.id.wrapper_next_days_row1,
            R.id.wrapper_next_days_row2, R.id.wrapper_next_days_row3,
            R.id.wrapper_next_days_row4, R.id.wrapper_next_days_row5})
    List<ViewGroup> mTvProgramsWrapperList;

    @Bind(R.id.wrapper_next_days_date_labels) ViewGroup wrapperDateLabels;

    private int mWidthDateLabel;
    private int mHeightDateLabel;
    private int mWidthTimeIndicator;

    public static NextDaysTVProgramsFragment newInstance(List<String> timeTexts, Serializable nextDaysPrograms) {
        Bundle args = new Bundle();
        // Bundle.putStringArrayList needs an ArrayList, so the time texts are copied into one
        // whatever List type the caller passed.
        args.putStringArrayList(ARG_TIME_SEGMENTS, new ArrayList<>(timeTexts));
        args.putSerializable(ARG_NEXT_DAYS_PROGRAMS, nextDaysPrograms);

        NextDaysTVProgramsFragment fragment = new NextDaysTVProgramsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public NextDaysTVProgramsFragment() {
        mPresenter = new NextDaysTVProgramsPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tvprograms_next_days, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before the presenter because the sizes start at 0; in the other order
        // every indicator would be zero wide and every program's left margin would be 0.
        initViews();
        mPresenter.onViewCreated(getArguments().getStringArrayList(ARG_TIME_SEGMENTS),
                getArguments().getSerializable(ARG_NEXT_DAYS_PROGRAMS));
    }

    private void initViews() {
        mWidthDateLabel = getResources().getDimensionPixelSize(R.dimen.tv_programs_date_title_width);
        mHeightDateLabel = getResources().getDimensionPixelSize(R.dimen.tv_programs_row_height_small);
        mWidthTimeIndicator = getResources().getDimensionPixelSize(R.dimen.tv_programs_half_hour_width);
    }

    @Override
    public void addTimeIndicator(String timeText) {
        // Each indicator is exactly one half-hour width wide and they are appended in order, so
        // indicator i starts i widths from the left, the same scale addProgram uses for margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mWidthTimeIndicator, ViewGroup.LayoutParams.MATCH_PARENT);

        SectionIndicatorView sectionIndicatorView = new SectionIndicatorView(getContext());
        sectionIndicatorView.setSectionText(timeText);
        sectionIndicatorView.setLayoutParams(layoutParams);

        wrapperTimeIndicators.addView(sectionIndicatorView);
    }

    @Override
    public void addDateTitle(String dayName, String date) {
        DateLabelView dateLabelView = new DateLabelView(getContext());
        dateLabelView.setDayOfTheWeek(dayName);
        dateLabelView.setDate(date);

        // The label's existing layout params are resized in place to the date label width and the
        // small row height.
        dateLabelView.getLayoutParams().width = mWidthDateLabel;
        dateLabelView.getLayoutParams().height = mHeightDateLabel;

        // A divider as wide as the label, with the divider height and the blue_selected color,
        // follows each label, so the container holds label and divider pairs in day order.
        View divider = new View(getContext());
        divider.setBackgroundResource(R.color.blue_selected);
        divider.setLayoutParams(new ViewGroup.LayoutParams(mWidthDateLabel, getResources().getDimensionPixelSize(R.dimen.tv_programs_divider_height)));

        wrapperDateLabels.addView(dateLabelView);
        wrapperDateLabels.addView(divider);
    }

    @Override
    public void addProgram(final int dayIndex, final int programIndex, int startTimeInMinutes, long durationInMinutes, String imageUrl, String title, String formattedTime, String genre) {
        // The start offset becomes a count of half hours and then a left margin: with a 100 px
        // indicator width, 90 minutes gives 3.0 segments and a 300 px margin, and 45 minutes gives
        // 1.5 and 150 px; the int cast drops any fraction of a pixel.
        float halfHourSegment = startTimeInMinutes / 30f;
        int marginLeft = (int) (mWidthTimeIndicator * halfHourSegment);
        RelativeLayout.LayoutParams tvProgramLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvProgramLayoutParams.setMargins(marginLeft, 0, 0, 0);
        tvProgramLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        TVProgramView tvProgramView = new TVProgramView(getContext());
        tvProgramView.setImage(imageUrl, R.dimen.tv_programs_program_image_width, R.dimen.tv_programs_program_image_height);
        tvProgramView.setTitle(title);
        tvProgramView.setTime(formattedTime);
        tvProgramView.setGenre(genre);
        tvProgramView.setLayoutParams(tvProgramLayoutParams);
        // The listener captures the day and position rather than the Film, so on a tap the
        // presenter looks the program up again in its stored lists.
        tvProgramView.setOnClickListener(v -> mPresenter.onProgramClick(dayIndex, programIndex));

        // dayIndex picks the row container, so at most six days fit; an index outside 0 to 5
        // throws IndexOutOfBoundsException.
        mTvProgramsWrapperList.get(dayIndex).addView(tvProgramView);
    }

    @Override
    public void showFilmDetail(Film film) {

        ((BaseActivity) getActivity()).stackFragment(R.id.container_main, FilmFragment.newInstance(film));
    }

    @Override
    public void showSerieDetail(Serie serie) {

        ((BaseActivity) getActivity()).stackFragment(R.id.container_main, SerieFragment.newInstance(serie));

    }

}
