/*
 * Shows one highlighted news item as an image, headline and publication date, and opens its detail
 * page when the image is tapped. The item arrives as a Serializable in the arguments set by
 * newInstance. onViewCreated hands it to the presenter, which calls back setImageFromUrl, setTitle
 * and setPubDate. Views are bound in onCreateView and unbound in onDestroyView, so the setters
 * only work between those two calls. A tap goes to the presenter through onItemClick and comes
 * back as showNew, which stacks a detail fragment in the main container.
 */
package com.ralleria.paramountchannel_android.component.news.tablet.highlightednew;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ralleria.paramountchannel_android.component.news.newdetail.page.NewsDetailPageFragment;

import java.io.Serializable;

public class HighlightedCategoryNewFragment extends BaseFragment implements HighlightedCategoryNewView {

    @Bind(R.id.img_promo)
    ImageView mImageView;

    @Bind(R.id.new_pub_date)
    TextView mTextViewPubDate;

    @Bind(R.id.txt_highlighted_new_headline)
    TextView mTextViewTitle;

    private static final String ARG_NEW = "arg_new";

    private HighlightedCategoryNewPresenter mPresenter;

    /**
     * Create the fragment with this method rather than the bare constructor: onViewCreated reads
     * ARG_NEW from getArguments(), which is null when no arguments were set.
     */
    public static HighlightedCategoryNewFragment newInstance(Serializable highLightedItem) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_NEW, highLightedItem);
        HighlightedCategoryNewFragment fragment = new HighlightedCategoryNewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public HighlightedCategoryNewFragment() {
        super();

        // The presenter is built in the constructor, so it exists before any lifecycle callback
        // and stays the same when the view is recreated.
        mPresenter = new HighlightedCategoryNewPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_page, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPresenter.onViewCreated(getArguments().getSerializable(ARG_NEW));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.img_promo)
    public void onItemClick() {
        mPresenter.onItemClick();
    }

    @Override
    public void setImageFromUrl(String imageUrl) {
        Picasso.with(getContext())
                .load(imageUrl)
                .into(mImageView);
    }

    @Override
    public void setTitle(String title) {
        mTextViewTitle.setText(title);
    }

    @Override
    public void setPubDate(String date) {
        mTextViewPubDate.setText(date);
    }

    /**
     * The cast needs the host activity to be a BaseActivity; any other host throws
     * ClassCastException.
     */
    @Override
    public void showNew(Serializable aNew) {
        ((BaseActivity) getActivity()).stackFragment(R.id.container_main, NewsDetailPageFragment.newInstance(aNew, true));
    }

    /**
     * Passes results on to the host, which must be a MainContainerActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((MainContainerActivity) getActivity()).onActivityResult(requestCode, resultCode, data);
    }

}
