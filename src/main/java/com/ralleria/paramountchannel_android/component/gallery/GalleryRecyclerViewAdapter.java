/*
 * Binds a list of Gallery items to row_gallery rows, each showing a title, a photo count and a
 * cover image loaded with Picasso. onCreateViewHolder inflates a row, and its ViewHolder binds the
 * child views. onBindViewHolder attaches a click listener that reports the row position to the
 * listener supplied by the fragment, then fills the row in setupGalleryCell. The adapter keeps a
 * reference to the caller's list rather than a copy, so it shows whatever that list contains.
 */
package com.ralleria.paramountchannel_android.component.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.listeners.OnRecyclerItemListener;
import com.ralleria.paramountchannel_android.model.Gallery;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.StringUtils;

import java.util.List;

public class GalleryRecyclerViewAdapter extends RecyclerView.Adapter<GalleryRecyclerViewAdapter.ViewHolder> {

    private final List<Gallery> mGalleryList;

    private final OnRecyclerItemListener mListener;

    public GalleryRecyclerViewAdapter(List<Gallery> items, OnRecyclerItemListener listener) {
        mGalleryList = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mGalleryList.get(position);
        // Each rebind replaces the listener, so a recycled view reports the position of the item
        // it now shows; the position used is the one captured when the row was bound.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a null listener, rows do nothing when clicked and raise no error.
                if (null != mListener) {
                    mListener.onItemClick(position);
                }
            }
        });

        setupGalleryCell(holder, position);
    }

    private void setupGalleryCell(ViewHolder holder, int position) {

        Gallery item = mGalleryList.get(position);

        // On phones each row is forced to Constants.WIDTH in width with a proportional height;
        // tablets keep the layout's own size inside the staggered grid.
        if (!ParamountApplication.isTablet()) {
            int itemWidth = Constants.WIDTH;
            // Example: a width of 1080 gives 1080 / 1.745098 ≈ 618.87, which rounds to 619.
            int itemHeight = Math.round(itemWidth/1.745098f);
            ViewGroup.LayoutParams layoutParams = holder.mView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            holder.mView.setLayoutParams(layoutParams );
        }

        holder.newHeadLine.setText(item.getTitle());
        // These visibilities are set on every bind, so a recycled row never carries over the state
        // of the item it showed before.
        holder.photoCircle.setVisibility(View.VISIBLE);
        holder.icCamera.setVisibility(View.VISIBLE);
        holder.newPubDate.setVisibility(View.GONE);
        // The count is the size of the captioned image list, which must not be null.
        holder.numPhotos.setText(String.valueOf(item.getImagesWithCaptions().size()));

        if (!StringUtils.isEmpty(item.getImage())) {
            int maxWidth =
                    (int) ParamountApplication.getContext().getResources().getDimension(R.dimen.image_max_width);

            // resize with a height of 0 keeps the aspect ratio at the maximum width, onlyScaleDown
            // leaves narrower images at their own size, and the placeholder shows until the load
            // finishes.
            Picasso.with(ParamountApplication.getContext())
                    .load(item.getImage())
                    .resize(maxWidth, 0)
                    .onlyScaleDown()
                    .placeholder(R.drawable.img_placeholder16_9)
                    .into(holder.newMainPicture);
        } else {
            // Cancelling any request for this recycled view stops an earlier load from filling it
            // later, and the transparent color clears the previous row's picture.
            Picasso.with(ParamountApplication.getContext()).cancelRequest(holder.newMainPicture);
            holder.newMainPicture.setImageResource(android.R.color.transparent);
        }
    }

    @Override
    public int getItemCount() {
        return mGalleryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        @Bind(R.id.new_headline) TextView newHeadLine;
        @Bind(R.id.new_pub_date) TextView newPubDate;
        @Bind(R.id.new_main_picture) ImageView newMainPicture;
        @Bind(R.id.num_photos) TextView numPhotos;
        @Bind(R.id.photo_circle) RelativeLayout photoCircle;
        @Bind(R.id.ic_camera) ImageView icCamera;
        /**
         * Set in onBindViewHolder to the gallery this holder currently shows.
         */
        public Gallery mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            try {
                // Binding errors are printed and swallowed, which leaves any fields that were not
                // bound null.
                ButterKnife.bind(this, view);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
