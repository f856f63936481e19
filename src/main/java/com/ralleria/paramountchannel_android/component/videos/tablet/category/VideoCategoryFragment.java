/*
 * Shows one video category as a title and a horizontal, paged strip of videos, passing its events
 * to a presenter that calls back through VideoCategoryView. The arguments carry the category and
 * its first videos. Once the views are bound and the scroll listener is installed, the presenter
 * sets the title and the adapter. Scrolling forward until the last item is fully visible asks the
 * presenter for more, and its answers come back as notifyVideosUpdate or notifyCompleteList.
 * Tapping a video's image opens the viewer activity, and the result is passed to the host
 * activity.
 */
package com.ralleria.paramountchannel_android.component.videos.tablet.category;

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
import com.ralleria.paramountchannel_android.component.videos.viewer.VideoViewerActivity;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.utils.RotationUtils;

import java.io.Serializable;
import java.util.List;

public class VideoCategoryFragment extends BaseFragment implements VideoCategoryView, VideoCategoryAdapter.OnItemClickListener {
    /**
     * Built with the fragment itself as its view before any widget exists, so its callbacks only
     * work after onViewCreated has bound the widgets.
     */
    private VideoCategoryPresenter mPresenter = new VideoCategoryPresenterImpl(this);

    private static final String ARG_CATEGORY = "arg_category";
    private static final String ARG_VIDEO_LIST = "arg_video_list";

    @Bind(R.id.txt_category_title)
    TextView mTextViewTitle;
    @Bind(R.id.recycler_view_video_category)
    RecyclerView mRecyclerViewVideos;


    /**
     * The presenter casts these to Category and List<Video>, so callers must pass those types.
     */
    public static VideoCategoryFragment newInstance(Serializable category, Serializable videos) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATEGORY, category);
        args.putSerializable(ARG_VIDEO_LIST, videos);
        VideoCategoryFragment fragment = new VideoCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_category, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // initViews runs first so the layout manager is in place before the presenter sets the
        // adapter.
        mPresenter.onViewCreated(getArguments().getSerializable(ARG_CATEGORY), getArguments().getSerializable(ARG_VIDEO_LIST));

    }

    @Override
    public void onItemClick(int position) {
        mPresenter.onVideoClick(position);
    }

    private void initViews(){
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewVideos.setLayoutManager(layoutManager);
        mRecyclerViewVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the last item is fully visible while scrolling forward
                if(dx>0) {
                    // The last item is the adapter's progress row, for example index 20 with 20
                    // videos. This fires on each forward scroll step while that row is fully
                    // visible, so the presenter keeps only one request running.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == mRecyclerViewVideos.getAdapter().getItemCount() - 1) {
                        mPresenter.onRequestUpdate();
                    }
                }
            }
        });
    }


    @Override
    public void setCategoryTitle(String title) {
        mTextViewTitle.setText(title);
        RotationUtils.rotateLeft(mTextViewTitle);

    }

    @Override
    public void setVideos(List<Video> videos, int pageSize) {
        // The adapter gets the presenter's own list, so videos the presenter appends appear after
        // notifyVideosUpdate.
        mRecyclerViewVideos.setAdapter(new VideoCategoryAdapter(getContext(), videos, pageSize, this));
    }

    @Override
    public void notifyVideosUpdate() {
        mRecyclerViewVideos.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void notifyCompleteList() {
        ((VideoCategoryAdapter)mRecyclerViewVideos.getAdapter()).hideProgress();
        mRecyclerViewVideos.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showVideo(Serializable video) {
        Intent intent = new Intent(getActivity(), VideoViewerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_video", video);
        intent.putExtras(bundle);
        ((BaseActivity)getActivity()).sections.push(VideoViewerActivity.class.getName());
        startActivityForResult(intent,1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((MainContainerActivity)getActivity()).onActivityResult(requestCode,resultCode,data);
    }
}
