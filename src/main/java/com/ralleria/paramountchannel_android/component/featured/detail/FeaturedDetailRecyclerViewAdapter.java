/*
 * Binds each related Film to a row_film row that is one screen width wide and split into two equal
 * halves: the picture in one and the title with the broadcast time in the other. Row heights come
 * from the same width constants the fragment uses for its header. Clicks report the bound position
 * to the listener, which the fragment passes to its presenter.
 */
package com.ralleria.paramountchannel_android.component.featured.detail;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.utils.Constants;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a list of {@link Film} and makes a call to the
 * specified {@link OnRecyclerItemListener} when a row is clicked.
 */
public class FeaturedDetailRecyclerViewAdapter extends RecyclerView.Adapter<FeaturedDetailRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept by reference, so changes to the caller's list show up at the next bind; getItemCount
     * needs it non-null.
     */
    private final List<Film> mFilmList;
    private final OnRecyclerItemListener mListener;

    public FeaturedDetailRecyclerViewAdapter(List<Film> filmList, OnRecyclerItemListener listener) {
        mFilmList = filmList;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_film, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mFilmList.get(position);

        // Every bind sets a new listener, replacing the one from the row's previous use; it
        // reports the position captured at bind time, and with a null listener clicks do nothing.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Notify the listener that an item has been selected.
                    mListener.onItemClick(position);
                }
            }
        });

        //Set up the row
        setupFeaturedDetailRow(holder, position);
    }

    private void setupFeaturedDetailRow(ViewHolder holder, int position) {

        Film film = mFilmList.get(position);

        String broadcastTime = film.getFeaturedBroadcastTime();

        // Constants.WIDTH is an int, since it is assigned to a layout width below, so halving
        // truncates: a width of 1081 gives 540, and the height is that half divided by
        // Constants.SIZE_4_3, rounded.
        int nonFeaturedWidth = Math.round(Constants.WIDTH / 2);
        int nonFeaturedHeight = Math.round(nonFeaturedWidth / Constants.SIZE_4_3);

        //set dims
        ViewGroup.LayoutParams rowParams = holder.mView.getLayoutParams();
        rowParams.width = Constants.WIDTH;

        View filmView = holder.mView.findViewById(R.id.our_films_movie_cell_column0);
        View rightColumnTitleGenre = holder.mView.findViewById(R.id.phones_our_films_non_featured_title_genre_layout);

        rowParams.height = nonFeaturedHeight;

        // Zero width with weight 0.5 makes the picture cell and the title column each take half
        // the row; both views share this one params object, with a 1-pixel margin on the left and
        // right.
        LinearLayout.LayoutParams nonFeaturedFilmParams = new LinearLayout.LayoutParams(0, nonFeaturedHeight, 0.5f);
        nonFeaturedFilmParams.setMargins(1, 0, 1, 0);

        /*Set right cell params*/
        //Resize image
        filmView.setLayoutParams(nonFeaturedFilmParams);

        ((TextView) rightColumnTitleGenre.findViewById(R.id.film_title_right)).setText(film.getTitle());
        ((TextView) rightColumnTitleGenre.findViewById(R.id.film_genre_right)).setText(broadcastTime);
        // In these rows the genre field holds the broadcast time and is made visible on every
        // bind.
        rightColumnTitleGenre.findViewById(R.id.film_genre_right).setVisibility(View.VISIBLE);

        //image
        if (!TextUtils.isEmpty(film.getPictureUrl())) {
            Picasso.with(ParamountApplication.getContext())
                    .load(film.getPictureUrl())
                    .placeholder(R.drawable.img_placeholder4_3_listado)
                    .error(R.drawable.img_placeholder4_3_listado)
                    .into(((ImageView) filmView.findViewById(R.id.film_image)));
        } else {
            // A reused row may still have a load running for an earlier Film; cancelling it stops
            // that image from landing over the placeholder.
            Picasso.with(ParamountApplication.getContext()).cancelRequest((ImageView) filmView.findViewById(R.id.film_image));
            ((ImageView) filmView.findViewById(R.id.film_image)).setImageResource(R.drawable.img_placeholder4_3_listado);
        }


        //Resize Title and genre
        rightColumnTitleGenre.setLayoutParams(nonFeaturedFilmParams);
        rightColumnTitleGenre.setVisibility(View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return mFilmList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public Film mItem;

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
