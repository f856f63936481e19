/*
 * A card for one TV programme that shows an image with title, time and genre text on a blue
 * background. Each constructor runs init, which sets that background, inflates the layout into
 * this view and binds the four child views. The setters then fill the card, and setNowBroadcasting
 * swaps the background to mark the programme on air.
 */
package com.ralleria.paramountchannel_android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.ralleria.paramountchannel_android.R;

public class TVProgramView extends RelativeLayout {

    @Bind(R.id.img_view_tvprograms)
    ImageView mImageView;
    @Bind(R.id.txt_view_tvprograms_title)
    TextView mTextViewTitle;
    @Bind(R.id.txt_view_tvprograms_time)
    TextView mTextViewTime;
    @Bind(R.id.txt_view_tvprograms_genre)
    TextView mTextViewGenre;

    public TVProgramView(Context context) {
        super(context);
        init(context);
    }

    public TVProgramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TVProgramView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The background is set before inflating, and it is the colour that setNowBroadcasting
        // later replaces.
        setBackgroundResource(R.color.azulBarraNuestroCineDetalle);
        View v = LayoutInflater.from(context).inflate(R.layout.view_tvprogram, this);
        ButterKnife.bind(this, v);
    }

    /**
     * Loads the image scaled to the two dimension resources and centre-cropped. A null or empty
     * url loads the placeholder drawable instead, which also serves as the error image in that
     * case.
     */
    public void setImage(String url, int widthDimenResId, int heightDimenResId) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).load(url).resizeDimen(widthDimenResId, heightDimenResId).centerCrop().into(mImageView);
        } else {
            Picasso.with(getContext()).load(R.drawable.img_placeholder4_3_listado).resizeDimen(widthDimenResId, heightDimenResId).error(R.drawable.img_placeholder4_3_listado).centerCrop().into(mImageView);
        }
    }

    public void setTitle(String title) {
        mTextViewTitle.setText(title);
    }

    public void setTime(String time) {
        mTextViewTime.setText(time);
    }

    public void setGenre(String genre) {
        mTextViewGenre.setText(genre);
    }

    /**
     * Only init sets the default background, so this colour stays until the background is set
     * again.
     */
    public void setNowBroadcasting() {
        setBackgroundResource(R.color.azulFondoTwitter);
    }
}
