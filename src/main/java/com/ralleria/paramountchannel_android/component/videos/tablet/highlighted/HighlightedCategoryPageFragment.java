/*
 * Shows one highlighted video as a tappable promo image with a title, acting as the passive view
 * for a presenter it builds in its constructor. The video travels as a Serializable argument set
 * by newInstance and is handed to the presenter once the view exists. The presenter sends it back
 * through setImageFromUrl and setTitle. A tap goes from the fragment to the presenter and back to
 * showVideo, which records the new section and launches the video viewer for a result. That result
 * is relayed to the hosting MainContainerActivity.
 */
package com.ralleria.paramountchannel_android.component.videos.tablet.highlighted;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.base.BaseFragment;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.videos.viewer.VideoViewerActivity;

import java.io.Serializable;

public class HighlightedCategoryPageFragment extends BaseFragment implements HighlightedCategoryPageView{

    private static final String ARG_VIDEO = "arg_video";

    @Bind(R.id.img_promo)
    ImageView mImageView;

    @Bind(R.id.txt_highlighted_video_title)
    TextView mTextViewTitle;

    private HighlightedCategoryPagePresenter mPresenter;

    private String TAG = "HighlightedCategoryPageFragment";


    public HighlightedCategoryPageFragment() {
        // The presenter is made here rather than in a lifecycle callback, so a fragment recreated
        // through this no-arg constructor also has one.
        mPresenter = new HighlightedCategoryPagePresenterImpl(this);
    }

    public static HighlightedCategoryPageFragment newInstance(Serializable highlightedItem) {
        HighlightedCategoryPageFragment fragment = new HighlightedCategoryPageFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_VIDEO, highlightedItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the fragment to come from newInstance; the presenter casts this value to Video,
        // so a missing argument or any other type fails here.
        mPresenter.onViewCreated(getArguments().getSerializable(ARG_VIDEO));
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.img_promo) public void onItemClick() {
        mPresenter.onItemClick();
    }

    @Override public void setImageFromUrl(String url) {
        // A null or empty URL skips Picasso and sets the image to transparent instead.
        if(!TextUtils.isEmpty(url)){
            Picasso.with(getContext()).load(url).into(mImageView);
        }else{
            mImageView.setImageResource(android.R.color.transparent);
        }
    }

    @Override public void setTitle(String hashTag) {
        mTextViewTitle.setText(hashTag);
    }

    @Override public void showVideo(Serializable video) {
        Intent intent = new Intent(getActivity(), VideoViewerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_video", video);
        intent.putExtras(bundle);
        BaseActivity activity = (BaseActivity)getActivity();
        // The viewer reads the second-from-top entry of this shared stack as the previous section,
        // so the push must happen before the activity starts.
        String section = BaseActivity.sections.push(VideoViewerActivity.class.getName());
        Log.d(TAG, "Actual section " + section);
        // No video type extra is added, so the viewer falls back to its default of 2.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((MainContainerActivity) getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
