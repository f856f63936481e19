/*
 * Shows one highlighted TV program on a tablet page and opens its detail screen when the image is
 * tapped. The constructor creates the presenter and onCreateView inflates and binds the views.
 * onViewCreated then hands the item stored by newInstance to the presenter, which calls back
 * setImageFromUrl, a time setter and setTitle; these need the bound views, so the presenter is fed
 * only after binding. Navigation goes through the host activity, which must be a BaseActivity for
 * detail screens and a MainContainerActivity for forwarded results.
 */
package com.ralleria.paramountchannel_android.component.tvprograms.tablet.highlighted;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.component.series.serie.SerieFragment;
import com.ralleria.paramountchannel_android.component.videos.viewer.VideoViewerActivity;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.utils.Utils;
import com.ralleria.paramountchannel_android.view.UnderlinedTextView;

import java.io.Serializable;

public class HighlightedProgramPageFragment extends Fragment implements HighlightedProgramPageView {

    private String TAG = "HighlightedProgramPageFragment";

    private static final String ARG_PROGRAM = "arg_program";

    @Bind(R.id.img_highlighted_program) ImageView mImageView;

    @Bind(R.id.txt_highlighted_program_time) TextView mTextViewTime;

    @Bind(R.id.txt_highlighted_program_title) UnderlinedTextView mTextViewTitle;

    private HighlightedProgramPagePresenter mPresenter;

    /**
     * The item travels in the arguments Bundle, so it must be Serializable; onViewCreated reads it
     * back and the presenter casts it to Film.
     */
    public static HighlightedProgramPageFragment newInstance(Serializable highLightedItem) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PROGRAM, highLightedItem);

        HighlightedProgramPageFragment fragment = new HighlightedProgramPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The presenter is built here, before any lifecycle callback, and keeps this fragment as its
     * view.
     */
    public HighlightedProgramPageFragment() {
        this.mPresenter = new HighlightedProgramPagePresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.onViewCreated(getArguments().getSerializable(ARG_PROGRAM));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a later onCreateView binds fresh views before
        // onViewCreated fills them again.
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.img_highlighted_program)
    public void onItemClick() {
        mPresenter.onItemClick();
    }

    @Override
    public void setImageFromUrl(String url) {
        // A null or empty URL skips Picasso and shows the placeholder at once; otherwise the same
        // placeholder covers both the loading time and a failed download.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).load(url)
                    .placeholder(R.drawable.img_placeholder4_3_listado)
                    .error(R.drawable.img_placeholder4_3_listado)
                    .into(mImageView);
        } else {
            mImageView.setImageResource(R.drawable.img_placeholder4_3_listado);
        }
    }

    @Override
    public void setProgramTime(String time) {
        mTextViewTime.setText(time);
    }

    @Override
    public void setProgramTimeNow() {
        mTextViewTime.setText(R.string.now_broadcasting);
    }

    @Override
    public void setTitle(String title, String genre) {
        mTextViewTitle.setText(title);
        // The underline takes the color that Utils.getCategoryColor returns for the genre, so
        // titles of one genre share a color.
        mTextViewTitle.setUnderlineColor(Utils.getCategoryColor(genre));
    }

    @Override
    public void showVideo(Serializable video) {

        Intent i = new Intent(getActivity(), VideoViewerActivity.class);

        Bundle bundle = new Bundle();
        // The video and a type value of 1 go to VideoViewerActivity as extras under these keys.
        bundle.putSerializable("arg_video", video);
        bundle.putSerializable("arg_video_type", 1);

        i.putExtras(bundle);

        BaseActivity activity = (BaseActivity) getActivity();
        // The viewer's class name is pushed onto the host's sections before the activity starts,
        // and the String that push returns is logged.
        String section = activity.sections.push(VideoViewerActivity.class.getName());
        Log.d(TAG, "Actual section " + section);

        startActivityForResult(i, 1);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go straight on to the host, which must be a MainContainerActivity or the cast
        // throws ClassCastException.
        MainContainerActivity activity = (MainContainerActivity) getActivity();
        activity.onActivityResult(requestCode, resultCode, data);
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
