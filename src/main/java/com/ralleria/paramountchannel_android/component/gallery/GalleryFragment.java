/*
 * Shows the photo galleries in a RecyclerView and passes user actions to a GalleryPresenterImpl
 * that it creates in its constructor. When the view is created, it hands the optional gallery id
 * from its arguments to the presenter. The presenter loads the galleries, then calls setGalleries
 * to fill the list and showGalleryDetail to push the detail screen into the host activity's
 * container. Row clicks travel from the adapter through onItemListener to the presenter, which
 * turns the position into a detail call. Phones get a single-column list and tablets a two-column
 * staggered grid.
 */
package com.ralleria.paramountchannel_android.component.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.base.BaseListFragment;
import com.ralleria.paramountchannel_android.base.listeners.OnRecyclerItemListener;
import com.ralleria.paramountchannel_android.component.gallery.gallerydetail.GalleryDetailFragment;
import com.ralleria.paramountchannel_android.component.gallery.tablet.SpacesItemDecoration;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.model.Gallery;

import java.io.Serializable;
import java.util.List;

public class GalleryFragment extends BaseListFragment implements GalleryView {
    private static final String ARG_GALLERY_ID = "arg_gallery_id";

    private GalleryPresenter mPresenter;

    private RecyclerView mRecyclerView;

    /**
     * Every adapter this fragment creates shares this listener; it forwards the clicked adapter
     * position unchanged to the presenter, which opens the detail for that position.
     */
    private OnRecyclerItemListener onItemListener = new OnRecyclerItemListener() {
        @Override
        public void onItemClick(int position) {
            mPresenter.onItemClick(position);

        }
    };

    public GalleryFragment() {
        mPresenter = new GalleryPresenterImpl(this);
    }

    /**
     * Sets an empty arguments bundle so onCreateView can read it without a null check; the missing
     * id key then yields null, and no gallery is opened automatically.
     */
    public static GalleryFragment newInstance() {
        GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the id so that, once the list loads, the presenter also opens the gallery whose id
     * matches, rather than only showing the list.
     */
    public static GalleryFragment newInstance(String galleryId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_GALLERY_ID, galleryId);

        GalleryFragment fragment = new GalleryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);

        // Default to a vertical list layout
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            mRecyclerView = (RecyclerView) view;
            // The linear layout stays in place on phones; on tablets setGalleries replaces it once
            // data arrives.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        }

        Bundle bundle  = getArguments();
        mPresenter.onCreate(bundle.getString(ARG_GALLERY_ID));
        // Because the id is removed after it is handed over, a later onCreateView on the same
        // fragment, such as when it is shown again from the back stack, passes null and does not
        // open the detail a second time.
        bundle.remove(ARG_GALLERY_ID);
        
        return view;
    }

    @Override
    public void setGalleries(List<Gallery> galleryList) {
        if (ParamountApplication.isTablet()) {
            // On tablets a two-column vertical staggered grid is installed before the adapter is
            // set, so the items lay out in that grid.
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            mRecyclerView.setAdapter(new GalleryRecyclerViewAdapter(galleryList, onItemListener));
            SpacesItemDecoration decoration = new SpacesItemDecoration(16);
            mRecyclerView.addItemDecoration(decoration);
        } else {
            mRecyclerView.setAdapter(new GalleryRecyclerViewAdapter(galleryList, onItemListener));
        }
    }

    /**
     * Requires the host to be a BaseActivity; the detail fragment receives the start position and
     * the serializable list and is stacked in R.id.container_main.
     */
    @Override
    public void showGalleryDetail(int currentItem, Serializable photoList) {
        ((BaseActivity) getActivity()).stackFragment(R.id.container_main, GalleryDetailFragment.newInstance(currentItem, photoList));
    }

    /**
     * Passes every result this fragment receives straight to the host, which must be a
     * MainContainerActivity or the cast fails; super is not called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((MainContainerActivity) getActivity()).onActivityResult(requestCode, resultCode, data);
    }

}
