/*
 * Shows the series list. The constructor creates the presenter. onCreateView inflates the
 * RecyclerView and then calls the presenter's onCreate. The presenter reaches the screen through
 * the SeriesView callbacks: setSeries installs an adapter for the list, and showDetail stacks the
 * serie's detail fragment in the main container. Taps go from the adapter through onItemListener
 * to the presenter.
 */
package com.ralleria.paramountchannel_android.component.series;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.base.BaseListFragment;
import com.ralleria.paramountchannel_android.base.listeners.OnRecyclerItemListener;
import com.ralleria.paramountchannel_android.component.series.serie.SerieFragment;
import com.ralleria.paramountchannel_android.model.Serie;

import java.util.List;

/**
 * Series list screen: a RecyclerView of the series SeriesPresenter loads (three a row on tablets);
 * a tap opens the serie's detail.
 */
public class SeriesFragment extends BaseListFragment implements SeriesView {

    private SeriesPresenter mPresenter;
    private RecyclerView mRecyclerView;

    /**
     * On tablets the adapter already turns the tapped column into the index of the series.
     */
    private OnRecyclerItemListener onItemListener = new OnRecyclerItemListener() {
        @Override
        public void onItemClick(int position) {
            mPresenter.onItemClick(position);
        }
    };

    public static SeriesFragment newInstance() {
        // Takes no arguments, since the list comes from the presenter.
        return new SeriesFragment();
    }

    public SeriesFragment() {
        // Created in the constructor, so it exists before onCreateView asks it to start.
        mPresenter = new SeriesPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so the inflated view is cast and returned
        // directly.
        mRecyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_series, container, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Called only after the RecyclerView and its layout manager are set, because setSeries
        // writes to mRecyclerView.
        mPresenter.onCreate();
        return mRecyclerView;
    }

    @Override
    public void setSeries(List<Serie> seriesList) {
        // Each call replaces the adapter with a new one built on the given list rather than
        // updating the old one.
        mRecyclerView.setAdapter(new SeriesRecyclerViewAdapter(seriesList, onItemListener));
    }

    @Override
    public void showDetail(Serie serie) {
        ((BaseActivity) getActivity()).stackFragment(R.id.container_main, SerieFragment.newInstance(serie));
    }
}
