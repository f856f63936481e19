/*
 * Shows one day of the TV guide as a list and lets the user switch days from a spinner placed in
 * the toolbar menu. The fragment passes lifecycle and input events to a presenter built with
 * itself as the view: the first load in onCreateView, filling the spinner once the menu exists,
 * day picks from the spinner, and taps from the list adapter. The presenter answers through the
 * view methods here. These either swap in a new list adapter or stack a film or series detail
 * fragment.
 */
package com.ralleria.paramountchannel_android.component.tvprograms;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.base.BaseListFragment;
import com.ralleria.paramountchannel_android.base.listeners.OnRecyclerItemListener;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.component.series.serie.SerieFragment;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.DateUtils;
import com.ralleria.paramountchannel_android.utils.DeviceInfo;

import java.util.List;

public class TVProgramsFragment extends BaseListFragment implements TVProgramsView, AdapterView.OnItemSelectedListener {

    /**
     * Built with this fragment as its view before any lifecycle call, so the presenter can call
     * back as soon as onCreateView asks it to load.
     */
    private TVProgramsPresenter mPresenter = new TVProgramsPresenterImpl(this);
    private AppCompatSpinner mSpinnerCategories;
    private RecyclerView mRecyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework never calls onCreateOptionsMenu, so the day spinner would
        // never be created or filled.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so the inflated view is cast directly and
        // returned as the fragment's view.
        mRecyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_tvprograms, container, false);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Falls back to today when the arguments or the day argument are absent or empty.
        String dayArg = DateUtils.getFormattedDay();
        if (getArguments() != null && getArguments().getString(Constants.TV_PROGRAM_DAY) != null && getArguments().getString(Constants.TV_PROGRAM_DAY).length() > 0 )
            dayArg = getArguments().getString(Constants.TV_PROGRAM_DAY);

        // Starts the fetch for the chosen day; the presenter shows progress and later calls
        // setDateTvPrograms.
        mPresenter.onCreate(dayArg);

        return mRecyclerView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_videos_menu, menu);
        MenuItem menuSpinner = menu.findItem(R.id.spinner_video_categories);
        // Spinner width is the display width divided by 2.5, rounded: a display 1080 pixels wide
        // gives 432 pixels.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) Math.round(DeviceInfo.getDisplaySize(getContext()).x / 2.5), ViewGroup.LayoutParams.WRAP_CONTENT);
        mSpinnerCategories = (AppCompatSpinner) MenuItemCompat.getActionView(menuSpinner);
        mSpinnerCategories.setLayoutParams(layoutParams);
        mSpinnerCategories.setPopupBackgroundResource(R.color.white);
        mSpinnerCategories.setOnItemSelectedListener(this);
        mSpinnerCategories.setBackgroundResource(R.drawable.spinner_select_info_triangle);
        mSpinnerCategories.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.category_spinner_padding_right), 0);
        mSpinnerCategories.setGravity(Gravity.RIGHT);
        super.onCreateOptionsMenu(menu, inflater);
        // Must come after the spinner is set up, because the presenter sets its adapter straight
        // away with the next seven days.
        mPresenter.onMenuCreated();
    }

    @Override
    public void setCategories(List<String> categories) {
        // Each day label becomes one spinner row; onDaySelected later turns the row position, not
        // the label, back into a date.
        ArrayAdapter<String> categoriesAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item_toolbar, categories);
        categoriesAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown_toolbar);
        mSpinnerCategories.setAdapter(categoriesAdapter);
    }

    @Override
    public void setDateTvPrograms(List<Film> tvPrograms, String dayArg) {
        // A fresh adapter for each load holds the presenter's own list, so positions reported
        // through onItemListener index that same list.
        mRecyclerView.setAdapter(new TVProgramsRecyclerViewAdapter(tvPrograms, onItemListener, dayArg));
    }

    /**
     * Both detail methods cast the host to BaseActivity and stack the detail fragment onto the
     * main container.
     */
    @Override
    public void showFilmDetail(Film currentFilm) {
        ((BaseActivity) getActivity()).stackFragment(R.id.container_main, FilmFragment.newInstance(currentFilm));
    }

    @Override
    public void showSerieDetail(Serie serie) {
        ((BaseActivity) getActivity()).stackFragment(R.id.container_main, SerieFragment.newInstance(serie));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner also reports its initial selection, so a load for position 0 follows menu
        // creation; the row's text only serves as a tracking label.
        if(view != null)
            mPresenter.onDaySelected(position, ((TextView)view).getText().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing
    }

    private OnRecyclerItemListener onItemListener = new OnRecyclerItemListener() {
        @Override
        public void onItemClick(int position) {
            mPresenter.onItemClick(position);
        }
    };

    /**
     * Built with no arguments, so onCreateView falls back to today's date.
     */
    public static TVProgramsFragment newInstance() {
        return new TVProgramsFragment();
    }
}
