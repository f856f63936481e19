/*
 * Shows the films of one category in a RecyclerView, with a category spinner in the toolbar menu.
 * Each user action goes to an OurFilmsPresenter, and the presenter draws its results back through
 * the OurFilmsView methods. The presenter is built in an instance initializer with this fragment
 * as its view. onCreateView reads an optional Category from the arguments and starts the film
 * load. onCreateOptionsMenu creates the spinner and only then asks for categories, so
 * setCategories and setCategorySelected need the menu to exist. Each new film list replaces the
 * adapter.
 */
package com.ralleria.paramountchannel_android.component.ourfilms;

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

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.base.BaseListFragment;
import com.ralleria.paramountchannel_android.base.listeners.OnRecyclerItemListener;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.DeviceInfo;

import java.util.List;

public class OurFilmsFragment extends BaseListFragment implements OurFilmsView, AdapterView.OnItemSelectedListener {

    private OurFilmsPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private AppCompatSpinner mSpinnerCategories;

    /**
     * Forwards row clicks to the presenter; the adapter has already turned tablet rows into film
     * indexes, so position indexes the film list.
     */
    private OnRecyclerItemListener onItemListener = new OnRecyclerItemListener() {
        @Override
        public void onItemClick(int position) {
            mPresenter.onItemClick(position);
        }
    };

    public static OurFilmsFragment newInstance() {
        return new OurFilmsFragment();
    }

    {
        // Runs during construction, before onCreate, so mPresenter is set before any lifecycle
        // callback or listener uses it.
        mPresenter = new OurFilmsPresenterImpl(this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called, and neither the category spinner nor
        // the category load happens.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so the inflated view is cast and returned
        // as the whole fragment view.
        mRecyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_our_films, container, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        View rootView = mRecyclerView;
        // Stays null unless the fragment was created with an OUR_FILMS_CATEGORY argument.
        Category category = null;
        if (getArguments() != null) {
            category = (Category) getArguments().getSerializable(Constants.OUR_FILMS_CATEGORY);
        }

        // Starts loading films at once; the category list is loaded separately from onMenuCreated.
        mPresenter.onCreate(category);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_videos_menu, menu);
        MenuItem item = menu.findItem(R.id.spinner_video_categories);
        mSpinnerCategories = (AppCompatSpinner) MenuItemCompat.getActionView(item);

        if (!ParamountApplication.isTablet()) {
            // Phones give the spinner the display width divided by 2.5, so a 1080 px display gives
            // 432 px.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) Math.round(DeviceInfo.getDisplaySize(getContext()).x / 2.5), ViewGroup.LayoutParams.WRAP_CONTENT);
            mSpinnerCategories.setLayoutParams(params);
        }

        mSpinnerCategories.setPopupBackgroundResource(R.color.white);
        mSpinnerCategories.setOnItemSelectedListener(this);
        mSpinnerCategories.setBackgroundResource(R.drawable.spinner_select_info_triangle);
        mSpinnerCategories.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.category_spinner_padding_right), 0);
        mSpinnerCategories.setGravity(Gravity.RIGHT);

        super.onCreateOptionsMenu(menu, inflater);
        // Categories are requested only here, after mSpinnerCategories is assigned, because
        // setCategories writes into it.
        mPresenter.onMenuCreated();
    }

    @Override
    public void setCategories(List<String> categoryNames) {
        // Stops the result from being used once the fragment is detached, when getContext returns
        // null.
        if (isAdded()) {
            ArrayAdapter<String> categoriesAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_toolbar, categoryNames);
            categoriesAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown_toolbar);
            mSpinnerCategories.setAdapter(categoriesAdapter);
        }
    }

    @Override
    public void setCategorySelected(int categoryIndex) {
        // The presenter uses this to put the spinner back on the last loaded category after a
        // failed or offline switch.
        mSpinnerCategories.setSelection(categoryIndex);
    }

    @Override
    public void setFilms(List<Film> filmList, String category) {
        // category is the feed name; the adapter compares it with "nuestro-cine" to decide whether
        // genres are shown.
        mRecyclerView.setAdapter(new FilmsRecyclerViewAdapter(filmList, onItemListener, category));
    }

    /**
     * Casts the host to BaseActivity and stacks the detail fragment in the main container.
     */
    @Override
    public void showDetail(Film film) {
        ((BaseActivity) getActivity()).stackFragment(R.id.container_main, FilmFragment.newInstance(film));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position is the index into the presenter's category list.
        mPresenter.onCategorySelected(position);
    }
    /**
     * Nothing changes, and the current film list stays shown.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
