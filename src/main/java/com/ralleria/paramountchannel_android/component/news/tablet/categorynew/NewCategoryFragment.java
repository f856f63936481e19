/*
 * Shows one news category on tablets as a horizontal list, acting as the view half of a presenter
 * pair. newInstance stores the category and its first list of news in the arguments. Once the
 * views are bound in onCreateView, onViewCreated sets up the list and hands both arguments to the
 * presenter, which calls back setCategoryTitle and setNews. Scrolling right to the footer asks the
 * presenter for more, image taps pass positions to it, and it answers with notifyNewsUpdate or
 * showNew.
 */
package com.ralleria.paramountchannel_android.component.news.tablet.categorynew;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.base.BaseFragment;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.news.newdetail.page.NewsDetailPageFragment;
import com.ralleria.paramountchannel_android.model.New;
import com.ralleria.paramountchannel_android.utils.RotationUtils;

import java.io.Serializable;
import java.util.List;

public class NewCategoryFragment extends BaseFragment implements NewCategoryView, NewCategoryAdapter.OnItemClickListener {
    private static final String ARG_CATEGORY = "arg_category";
    private static final String ARG_NEWS_LIST = "arg_news_list";

    @Bind(R.id.txt_category_title)
    TextView mTextViewTitle;
    @Bind(R.id.recycler_view_video_category)
    RecyclerView mRecyclerViewVideos;
    private LinearLayoutManager mLayoutManager;
    /**
     * Created by the field initialiser, so each fragment instance gets its own presenter already
     * pointing back at it.
     */
    private NewCategoryPresenter mPresenter = new NewCategoryPresenterImpl(this);

    /**
     * Both values go into the Bundle as Serializable; the presenter later casts them to Category
     * and to a List of New.
     */
    public static NewCategoryFragment newInstance(Serializable category, Serializable newList) {
        NewCategoryFragment fragment = new NewCategoryFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_CATEGORY, category);
        args.putSerializable(ARG_NEWS_LIST, newList);

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_category, container, false);
        // Must run before onViewCreated, since initViews uses mRecyclerViewVideos.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // The arguments are only set by newInstance; a fragment built another way has none, and
        // this call then fails.
        mPresenter.onViewCreated(getArguments().getSerializable(ARG_CATEGORY), getArguments().getSerializable(ARG_NEWS_LIST));
    }

    @Override
    public void onItemClick(int position) {
        mPresenter.onNewClick(position);
    }

    private void initViews() {
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewVideos.setLayoutManager(mLayoutManager);
        mRecyclerViewVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only rightward scrolls count (dx > 0), and only once the footer, the adapter's
                // last row, is fully in view; with 10 news items the adapter has 11 rows and the
                // check waits for position 10. It can fire on many scroll events in a row, so the
                // presenter skips requests while one is running.
                if(dx > 0 && mLayoutManager.findLastCompletelyVisibleItemPosition() == mRecyclerViewVideos.getAdapter().getItemCount() - 1) {
                    mPresenter.onRequestUpdate();
                }
            }
        });
    }

    @Override
    public void setCategoryTitle(String category) {
        mTextViewTitle.setText(category);
        RotationUtils.rotateLeft(mTextViewTitle);
    }

    @Override
    public void setNews(List<New> newsList, int pageSize) {
        // A fresh adapter wraps the presenter's own list, so later appends to that list appear
        // after notifyNewsUpdate.
        mRecyclerViewVideos.setAdapter(new NewCategoryAdapter(getContext(), newsList, pageSize, this));
    }

    @Override
    public void notifyNewsUpdate() {
        // Rebinds every row including the footer, whose bar is hidden if the new total is not a
        // multiple of the page size.
        mRecyclerViewVideos.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showNew(Serializable selectedNew) {
        ((BaseActivity) getActivity()).stackFragment(R.id.container_main, NewsDetailPageFragment.newInstance(selectedNew, true));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((MainContainerActivity) getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
