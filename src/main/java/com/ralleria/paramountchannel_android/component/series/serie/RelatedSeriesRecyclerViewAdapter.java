/*
 * Shows a list of Serie items as fixed-size rows with a title and a picture. onCreateViewHolder
 * inflates row_related_serie, and ViewHolder binds its views through ButterKnife. onBindViewHolder
 * stores the item, attaches a click handler and calls setupSerieCell, which sizes the row and
 * loads or clears the image with Picasso. Clicks reach the OnRecyclerItemListener as a position,
 * not as a Serie.
 */
package com.ralleria.paramountchannel_android.component.series.serie;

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
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.StringUtils;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Serie}
 */
public class RelatedSeriesRecyclerViewAdapter extends RecyclerView.Adapter<RelatedSeriesRecyclerViewAdapter.ViewHolder> {

    /**
     * May be null; clicks are then ignored.
     */
    private final OnRecyclerItemListener mListener;
    private final List<Serie> mSeriesList;

    public RelatedSeriesRecyclerViewAdapter(List<Serie> videosList, OnRecyclerItemListener listener) {
        mSeriesList = videosList;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_related_serie, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mSeriesList.get(position);

        // The lambda captures the position at bind time, so the reported index can be stale if
        // items move before the row is bound again.
        holder.mView.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onItemClick(position);
            }
        });

        setupSerieCell(holder, position);
    }

    private void setupSerieCell(ViewHolder holder, int position) {
        Serie serie = mSeriesList.get(position);
        // Rows take the full Constants.WIDTH on phones and a quarter of it on tablets, so 1000
        // becomes 250; the height is that width divided by Constants.SIZE_16_9, rounded.
        int videoWidth = Constants.WIDTH;
        if (ParamountApplication.isTablet()) {
            videoWidth = Math.round(videoWidth * 0.25f);
        }
        int videoHeight = Math.round(videoWidth / Constants.SIZE_16_9);

        //Main Container
        ViewGroup.LayoutParams rowParams = holder.mView.getLayoutParams();
        rowParams.width = videoWidth;
        rowParams.height = videoHeight;
        holder.mView.setLayoutParams(rowParams);

        //Serie Title
        holder.title.setText(serie.getTitle());
        //Serie Main Picture
        if (!StringUtils.isEmpty(serie.getPictureUrl())) {
            // getDimension gives pixels as a float, which is truncated here. A target height of 0
            // keeps the aspect ratio, and onlyScaleDown leaves smaller images at their own size.
            int maxWidth = (int) ParamountApplication.getContext().getResources().getDimension(R.dimen.image_max_width);
            Picasso.with(ParamountApplication.getContext())
                    .load(serie.getPictureUrl())
                    .resize(maxWidth, 0)
                    .onlyScaleDown()
                    .into(holder.picture);
        } else {
            // A recycled holder may still have a load running for an earlier item; cancelling it
            // stops that image landing over the transparent fill.
            Picasso.with(ParamountApplication.getContext()).cancelRequest(holder.picture);
            holder.picture.setImageResource(android.R.color.transparent);
        }
    }

    @Override
    public int getItemCount() {
        return mSeriesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;

        @Bind(R.id.serie_title)
        TextView title;

        @Bind(R.id.serie_main_picture)
        ImageView picture;

        public Serie mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            try {
                // If binding throws, the error is only printed, and title and picture stay null.
                ButterKnife.bind(this, view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
