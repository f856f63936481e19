/*
 * Shows a list of Video items as fixed-size rows with a title, a category and a picture, in the
 * same way as the related series adapter. The ViewHolder binds the row_related_video views through
 * ButterKnife. onBindViewHolder stores the item and sets a click handler that reports the position
 * to the OnRecyclerItemListener. setupVideoCell then sizes the row and fills its views.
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
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.StringUtils;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Video}
 */
public class RelatedVideosRecyclerViewAdapter extends RecyclerView.Adapter<RelatedVideosRecyclerViewAdapter.ViewHolder> {

    /**
     * Optional; when it is null, row clicks do nothing.
     */
    private final OnRecyclerItemListener mListener;
    private final List<Video> mVideosList;

    public RelatedVideosRecyclerViewAdapter(List<Video> videosList, OnRecyclerItemListener listener) {
        mVideosList = videosList;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_related_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // mItem keeps the bound Video on the holder; nothing in this adapter reads it back.
        holder.mItem = mVideosList.get(position);

        // position is captured when the row is bound, so the reported index can be stale if the
        // list changes without a rebind.
        holder.mView.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onItemClick(position);
            }
        });

        setupVideoCell(holder, position);
    }

    private void setupVideoCell(ViewHolder holder, int position) {
        Video video = mVideosList.get(position);
        // The width is Constants.WIDTH, or a quarter of it on tablets (800 gives 200); the height
        // divides that width by Constants.SIZE_16_9 and rounds.
        int videoWidth = Constants.WIDTH;
        if (ParamountApplication.isTablet()) {
            videoWidth = Math.round(videoWidth * 0.25f);
        }
        int videoHeight = Math.round(videoWidth / Constants.SIZE_16_9);

        //Main Container
        ViewGroup.LayoutParams rowParams = holder.mView.getLayoutParams();
        // Replacing the params on each bind forces the same fixed size on every row, whatever the
        // inflated layout declared.
        rowParams.width = videoWidth;
        rowParams.height = videoHeight;
        holder.mView.setLayoutParams(rowParams);
        //Video Title
        holder.videoTitle.setText(video.getTitle());
        //Video Category
        String originAndDateText;
        // The category, not a season name, fills the videoSeasonName view.
        originAndDateText = video.getCategory();
        holder.videoSeasonName.setText(originAndDateText);
        //Video Main Picture
        if (!StringUtils.isEmpty(video.getPictureUrl())) {
            // This dimension in pixels caps the decoded width. A height of 0 lets Picasso keep the
            // aspect ratio, and onlyScaleDown never enlarges small images.
            int maxWidth = (int) ParamountApplication.getContext().getResources().getDimension(R.dimen.image_max_width);

            Picasso.with(ParamountApplication.getContext())
                    .load(video.getPictureUrl())
                    .resize(maxWidth, 0)
                    .onlyScaleDown()
                    .into(holder.videoMainPicture);
        } else {
            // Without the cancel, an earlier load still running for this recycled view could
            // finish later and replace the transparent placeholder.
            Picasso.with(ParamountApplication.getContext()).cancelRequest(holder.videoMainPicture);
            holder.videoMainPicture.setImageResource(android.R.color.transparent);
        }
    }

    @Override
    public int getItemCount() {
        return mVideosList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public Video mItem;

        @Bind(R.id.video_title)
        TextView videoTitle;

        @Bind(R.id.video_season_name)
        TextView videoSeasonName;

        @Bind(R.id.video_main_picture)
        ImageView videoMainPicture;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            try {
                // A binding failure is printed and swallowed, leaving the three view fields null.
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
