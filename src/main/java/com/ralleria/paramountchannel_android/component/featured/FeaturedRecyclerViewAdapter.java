/*
 * Renders the featured list for phones, with a distinct layout for the first row and a default
 * layout for all later rows. Each bound row sizes its image to Constants.WIDTH wide, with a height
 * that depends on its row type. It then loads the image with Picasso, shows the title and reports
 * taps by position to the OnRecyclerItemListener. The list is held as given and is not changed
 * here.
 */
package com.ralleria.paramountchannel_android.component.featured;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.listeners.OnRecyclerItemListener;
import com.ralleria.paramountchannel_android.model.Featured;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.StringUtils;
import com.ralleria.paramountchannel_android.utils.ViewUtils;

import java.util.List;

public class FeaturedRecyclerViewAdapter extends RecyclerView.Adapter<FeaturedRecyclerViewAdapter.ViewHolder> {

    /**
     * Only position 0 gets FIRST_ITEM_TYPE; see getItemViewType.
     */
    private static final int FIRST_ITEM_TYPE = 0;
    private static final int DEFAULT_TYPE = 1;
    private final List<Featured> mFeaturedList;
    private final OnRecyclerItemListener mListener;
    /**
     * Shared across rows and set again from the row's view type each time a row is bound.
     */
    private int mHeight;

    public FeaturedRecyclerViewAdapter(List<Featured> featuredList, OnRecyclerItemListener listener) {
        mFeaturedList = featuredList;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == FIRST_ITEM_TYPE) {
            view = inflater.inflate(R.layout.row_first_featured, parent, false);
            // Overwritten for each row in onBindViewHolder, so the value set here is not what
            // sizes the image.
            mHeight = Math.round(Constants.WIDTH / Constants.SIZE_4_3);
        } else {
            view = inflater.inflate(R.layout.row_default_featured, parent, false);
            mHeight = Math.round(Constants.WIDTH / Constants.SIZE_16_9);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mFeaturedList.get(position);

        // The lambda captures the position at bind time, and a tap is dropped when no listener was
        // given.
        holder.mView.setOnClickListener(view -> {
            if (null != mListener) {
                mListener.onItemClick(position);
            }
        });

        // Width divided by the row type's ratio constant, then rounded: the first row uses
        // SIZE_4_3, all others SIZE_16_9.
        mHeight = holder.getItemViewType() == FIRST_ITEM_TYPE
                ? Math.round(Constants.WIDTH / Constants.SIZE_4_3) : Math.round(Constants.WIDTH / Constants.SIZE_16_9);
        ViewUtils.setViewSize(holder.mImage, Constants.WIDTH, mHeight);

        // Without an image URL, any pending Picasso load into this recycled view is cancelled so
        // it cannot later fill in an earlier row's picture, and the view is cleared to
        // transparent.
        if (!StringUtils.isEmpty(holder.mItem.getImage())) {
            Picasso.with(ParamountApplication.getContext()).load(holder.mItem.getImage()).into(holder.mImage);
        } else {
            Picasso.with(ParamountApplication.getContext()).cancelRequest(holder.mImage);
            holder.mImage.setImageResource(android.R.color.transparent);
        }
        holder.mTitle.setText(holder.mItem.getTitle());
    }

    @Override
    public int getItemCount() {
        return mFeaturedList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives the first-row layout; positions 1, 2 and onward give the default one.
        return position == 0 ? FIRST_ITEM_TYPE : DEFAULT_TYPE;
    }

    /**
     * Its fields are filled by ButterKnife in the constructor; mItem is reassigned on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.featured_image)
        ImageView mImage;
        @Bind(R.id.featured_title)
        TextView mTitle;
        public final View mView;

        public Featured mItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mView = view;
        }
    }
}
