/*
 * Binds a list of videos to RecyclerView rows. The first row is drawn as a double-height featured
 * cell, and every later row is split into an image column and a title/genre panel, each half the
 * width. Row heights are derived from Constants.WIDTH and Constants.SIZE_4_3. Genre labels appear
 * only when the category string passed in equals "videos". Images load through Picasso with a
 * placeholder and a maximum width, and each row reports taps by position through the listener.
 */
package com.ralleria.paramountchannel_android.component.videos;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.listeners.OnRecyclerItemListener;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.StringUtils;
import com.ralleria.paramountchannel_android.view.CustomFontTextView;

import java.text.SimpleDateFormat;
import java.util.List;

public class VideosRecyclerViewAdapter extends RecyclerView.Adapter<VideosRecyclerViewAdapter.ViewHolder> {

    private final List<Video> mVideoList;
    private final OnRecyclerItemListener mListener;
    /**
     * Must be non-null: each bind compares it with "videos" using equals.
     */
    private String mVideosCategory;

    public VideosRecyclerViewAdapter(List<Video> items, OnRecyclerItemListener listener, String videosCategory) {
        mVideoList = items;
        mListener = listener;
        mVideosCategory = videosCategory;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        // Every row inflates row_film; the position, not the view type, decides how a row is laid
        // out.
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_film, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mVideoList.get(position);
        // The tap reports the position the row had when it was bound.
        holder.mView.setOnClickListener(view -> {
            if (null != mListener) {
                mListener.onItemClick(position);
            }
        });

        setupVideoPhone(holder, position);
    }

    private void setupVideoPhone(ViewHolder holder, int position) {
        Video video = mVideoList.get(position);
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");
        String category = video.getCategory();
        // Half of Constants.WIDTH, using integer division, divided by the ratio constant and then
        // rounded; the featured row is twice that. For example, a width of 1080 and a ratio of 1.5
        // give 360 for plain rows and 720 for the featured row.
        float rowHeight = (Constants.WIDTH / 2) / Constants.SIZE_4_3;
        int rowHeightNoFeatured = Math.round(rowHeight);
        int rowHeightFeatured = rowHeightNoFeatured * 2;

        ViewGroup.LayoutParams layoutParams = holder.mView.getLayoutParams();
        // Every row spans Constants.WIDTH; the height is set in each branch below.
        layoutParams.width = Constants.WIDTH;
        View firstColumn = holder.mView.findViewById(R.id.our_films_movie_cell_column0);
        View nonFeaturedTitle = holder.mView.findViewById(R.id.phones_our_films_non_featured_title_genre_layout);
        boolean showGenre = mVideosCategory.equals("videos");

        // Featured row: the image column takes the full weight with no margins, the side panel is
        // hidden, and the title is drawn over the image instead.
        if (position == 0) {
            layoutParams.height = rowHeightFeatured;
            LinearLayout.LayoutParams firstColumnLayoutParams = new LinearLayout.LayoutParams(0, rowHeightFeatured, 1);
            firstColumnLayoutParams.setMargins(0, 0, 0, 0);
            firstColumn.setLayoutParams(firstColumnLayoutParams);
            fillCell(mVideoList.get(position), firstColumn, true, showGenre);
            nonFeaturedTitle.setVisibility(View.GONE);
        } else {
            layoutParams.height = rowHeightNoFeatured;
            // Plain rows: the image column and, further down, the side panel share these
            // parameters with weight 0.5, so each takes half the width, with 1 px side margins.
            LinearLayout.LayoutParams firstColumnLayoutParams = new LinearLayout.LayoutParams(0, rowHeightNoFeatured, 0.5F);
            firstColumnLayoutParams.setMargins(1, 0, 1, 0);
            firstColumn.setLayoutParams(firstColumnLayoutParams);

            TextView actorTitleTextView = (TextView) nonFeaturedTitle.findViewById(R.id.film_title_right);
            actorTitleTextView.setText(video.getTitle());

            TextView audienceTextView = (TextView) nonFeaturedTitle.findViewById(R.id.film_genre_right);
            audienceTextView.setText(category);

            // INVISIBLE rather than GONE keeps the genre's space, so the title does not shift
            // between categories.
            if (showGenre) {
                nonFeaturedTitle.findViewById(R.id.film_genre_right).setVisibility(View.VISIBLE);
            } else {
                nonFeaturedTitle.findViewById(R.id.film_genre_right).setVisibility(View.INVISIBLE);
            }

            fillCell(mVideoList.get(position), firstColumn, false, showGenre);

            nonFeaturedTitle.setLayoutParams(firstColumnLayoutParams);
            nonFeaturedTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills one image cell. The featured cell shows the overlay title layout; a plain cell keeps
     * that layout INVISIBLE because its title sits in the side panel.
     */
    private void fillCell(Video video, View column, boolean featured, boolean showGenre) {
        String category = video.getCategory();

        if (featured) {
            View firstTitleTextView = column.findViewById(R.id.our_films_featured_title_genre_layout);
            firstTitleTextView.setVisibility(View.VISIBLE);

            CustomFontTextView titleTextView = (CustomFontTextView) column.findViewById(R.id.first_film_title);
            titleTextView.setUnderlined(false);
            titleTextView.setText(video.getTitle());

            TextView genreTextView = (TextView) column.findViewById(R.id.first_film_genre);
            genreTextView.setText(category);

            if (showGenre) {
                column.findViewById(R.id.first_film_genre).setVisibility(View.VISIBLE);
            } else {
                column.findViewById(R.id.first_film_genre).setVisibility(View.INVISIBLE);
            }

        } else {
            View firstTitleTextView = column.findViewById(R.id.our_films_featured_title_genre_layout);
            firstTitleTextView.setVisibility(View.INVISIBLE);
        }

        ImageView movieImageView = (ImageView) column.findViewById(R.id.film_image);

        if (!StringUtils.isEmpty(video.getPictureUrl())) {

            float imageMaxWidth = ParamountApplication.getContext().getResources().getDimension(R.dimen.image_related_max_width);
            // A height of 0 keeps the aspect ratio, and onlyScaleDown leaves images already
            // narrower than the limit at their size.
            Picasso.with(ParamountApplication.getContext())
                    .load(video.getPictureUrl())
                    .resize((int) imageMaxWidth, 0)
                    .onlyScaleDown()
                    .placeholder(R.drawable.img_placeholder4_3_listado)
                    .into(movieImageView);
        } else {
            // A recycled view may still have a load pending for an earlier video; cancelling it
            // stops that image from arriving after the view is cleared.
            Picasso.with(ParamountApplication.getContext()).cancelRequest(movieImageView);
            movieImageView.setImageResource(android.R.color.transparent);
        }
    }

    @Override
    public int getItemCount() {
        return mVideoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        /**
         * Set on each bind; not read within this adapter.
         */
        public Video mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
