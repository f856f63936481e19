package com.ralleria.paramountchannel_android.component.news;

import android.os.Bundle;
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

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.base.BaseListFragment;
import com.ralleria.paramountchannel_android.base.listeners.OnRecyclerItemListener;
import com.ralleria.paramountchannel_android.component.news.newdetail.NewsDetailFragment;
import com.ralleria.paramountchannel_android.model.New;
import com.ralleria.paramountchannel_android.utils.DeviceInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Phone news list: a toolbar spinner picks the news category and a RecyclerView shows that
 * category's news; a tap opens the news detail pager at the tapped item. Driven by NewsPresenter.
 */
public class NewsFragment extends BaseListFragment implements NewsView, AdapterView.OnItemSelectedListener {

    private NewsPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private AppCompatSpinner mSpinnerCategories;

    /**
     * The categories are kept because they may arrive before or after the options menu (and its
     * spinner) is built; whichever comes second fills the spinner.
     */
    private List<String> mCategories;
    private int mSelectedCategory;

    private OnRecyclerItemListener onItemListener = new OnRecyclerItemListener() {
        @Override
        public void onItemClick(int position) {
            mPresenter.onItemClick(position);
        }
    };

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    public NewsFragment() {
        // Built in the constructor, so the presenter exists before onCreateView calls it.
        mPresenter = new NewsPresenterImpl(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be the RecyclerView itself.
        mRecyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_news, container, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Loads the categories; the news of a category load when the spinner selects it.
        mPresenter.onCreate();
        // The RecyclerView is the fragment's whole view.
        return mRecyclerView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_videos_menu, menu);
        MenuItem item = menu.findItem(R.id.spinner_video_categories);
        // The spinner takes half the display width.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DeviceInfo.getDisplaySize(getContext()).x / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSpinnerCategories = (AppCompatSpinner) MenuItemCompat.getActionView(item);
        mSpinnerCategories.setLayoutParams(params);
        mSpinnerCategories.setPopupBackgroundResource(R.color.white);
        mSpinnerCategories.setOnItemSelectedListener(this);
        mSpinnerCategories.setBackgroundResource(R.drawable.spinner_select_info_triangle);
        mSpinnerCategories.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.category_spinner_padding_right), 0);
        mSpinnerCategories.setGravity(Gravity.RIGHT);
        fillSpinner();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void setCategories(List<String> categories) {
        mCategories = categories;
        // A new set of categories always starts again at the first one.
        mSelectedCategory = 0;
        fillSpinner();
    }

    /**
     * Setting the adapter selects a category, which makes the spinner call onItemSelected and so
     * loads that category's news.
     */
    private void fillSpinner() {
        // isAdded() guards against categories that arrive after the fragment has left its
        // activity, when getContext() would be null.
        if (mSpinnerCategories != null && mCategories != null && isAdded()) {
            ArrayAdapter<String> categoriesAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_toolbar, mCategories);
            categoriesAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown_toolbar);
            mSpinnerCategories.setAdapter(categoriesAdapter);
            // The last category picked is kept, so a rebuilt menu selects it again and reloads its
            // news.
            mSpinnerCategories.setSelection(mSelectedCategory);
        }
    }

    @Override
    public void setNews(List<New> newList, String fallbackImageFeedUrl) {
        // A new adapter per load replaces the list of the previous category.
        mRecyclerView.setAdapter(new NewsRecyclerViewAdapter(newList, onItemListener));
    }

    @Override
    public void showNewsDetail(int position, Serializable newsList) {
        ((BaseActivity) getActivity()).stackFragment(R.id.container_main, NewsDetailFragment.newInstance(position, newsList));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Called for the selection fillSpinner makes as well as for user taps.
        mSelectedCategory = position;
        mPresenter.onCategorySelected(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
