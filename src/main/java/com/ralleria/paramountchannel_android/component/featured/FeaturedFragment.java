/*
 * Shows the featured list in a RecyclerView and hands every user action to a
 * FeaturedPresenterImpl, which calls back into the view methods here. The presenter starts loading
 * when the view is created and later calls setFeatured, which picks the tablet or phone adapter.
 * On phones a row tap opens that item's detail fragment. On tablets a tap on a row's left or right
 * related film opens that film. Both stack a new fragment into the main container.
 */
package com.ralleria.paramountchannel_android.component.featured;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.base.BaseListFragment;
import com.ralleria.paramountchannel_android.base.listeners.OnRecyclerItemListener;
import com.ralleria.paramountchannel_android.component.featured.detail.FeaturedDetailFragment;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.model.Featured;
import com.ralleria.paramountchannel_android.model.Film;

import java.util.List;

public class FeaturedFragment extends BaseListFragment implements FeaturedView, FeaturedTabletRecyclerViewAdapter.OnClickListener {

    public static final String ARG_FEATURED = "arg_featured";

    private RecyclerView mRecyclerView;

    /**
     * Tap callback for the phone adapter; it forwards the row position unchanged to the presenter,
     * which looks it up in the same list the adapter shows.
     */
    private OnRecyclerItemListener onItemListener = new OnRecyclerItemListener() {
        @Override
        public void onItemClick(int position) {
            mPresenter.onItemClick(position);
        }
    };

    /**
     * Created with this fragment as its view, so presenter callbacks land in the methods below.
     */
    private FeaturedPresenter mPresenter = new FeaturedPresenterImpl(this);

    /**
     * Factory for fragment instance.
     */
    public static FeaturedFragment newInstance() {
        return new FeaturedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so it is both the stored field and the
        // returned view.
        mRecyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_featured, container, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Must run after mRecyclerView is assigned, because the load result comes back through
        // setFeatured, which uses it.
        mPresenter.onCreate();
        return mRecyclerView;
    }

    @Override
    public void setFeatured(List<Featured> featuredList) {
        // Tablet rows report related-film taps through this fragment's OnClickListener methods;
        // phone rows report whole-row taps through onItemListener.
        if (ParamountApplication.isTablet()) {
            mRecyclerView.setAdapter(new FeaturedTabletRecyclerViewAdapter(getActivity(), featuredList, this));
        } else {
            mRecyclerView.setAdapter(new FeaturedRecyclerViewAdapter(featuredList, onItemListener));
        }
    }

    @Override
    public void showFeaturedRelated(Film film) {
        ((BaseActivity) getActivity()).stackFragment(R.id.container_main, FilmFragment.newInstance(film));
    }

    @Override
    public void showFeaturedDetail(Featured featured) {
        ((BaseActivity) getActivity()).stackFragment(R.id.container_main, FeaturedDetailFragment.newInstance(featured));
    }

    /**
     * Both related-film handlers pass the row position straight on; the presenter picks related
     * film 0 or 1 from it.
     */
    @Override
    public void onLeftRelatedItemClick(int index) {
        mPresenter.onLeftRelatedItemClick(index);
    }

    @Override
    public void onRightRelatedItemClick(int index) {
        mPresenter.onRightRelatedItemClick(index);
    }
}
