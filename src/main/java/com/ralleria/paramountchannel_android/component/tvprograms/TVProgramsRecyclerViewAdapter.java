/*
 * Shows a day's list of films as RecyclerView rows, each with a picture, a genre-coloured
 * triangle, the title and the broadcast time. onBindViewHolder wires the row's click to the
 * listener and then calls setupTVProgramPhone. That method sizes the row from precomputed pixel
 * dimensions and calls fillCell for the texts and the image. Position 0 becomes a double-height
 * featured row whose header can say the film is broadcasting today. Every other row splits into an
 * image half and a title/time half. Holders are recycled between both kinds of row, so each branch
 * resets the visibility and layout params that the other branch changes.
 */
package com.ralleria.paramountchannel_android.component.tvprograms;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.listeners.OnRecyclerItemListener;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.DateUtils;
import com.ralleria.paramountchannel_android.utils.Utils;
import com.ralleria.paramountchannel_android.view.CustomFontTextView;
import com.ralleria.paramountchannel_android.view.TriangleView;

import java.text.SimpleDateFormat;
import java.util.List;

public class TVProgramsRecyclerViewAdapter extends RecyclerView.Adapter<TVProgramsRecyclerViewAdapter.ViewHolder> {

    /**
     * Static and shared by all adapters. It formats broadcast times as 24-hour hour:minute, for
     * example 21:05.
     */
    private static final SimpleDateFormat mFormatter = new SimpleDateFormat("HH:mm");

    /**
     * This is the caller's list, held by reference and not copied. Positions and getItemCount read
     * it directly.
     */
    private final List<Film> mValues;
    private final OnRecyclerItemListener mListener;
    private String mDay;

    /**
     * Computed once when the class loads. For example, if WIDTH were 1000 and SIZE_4_3 were 2.0, a
     * normal cell would be 500 by 250 and the featured row 500 high.
     */
    private static final int nonFeaturedWidth = Math.round(Constants.WIDTH / 2);
    private static final int nonFeaturedHeight = Math.round(nonFeaturedWidth / Constants.SIZE_4_3);
    private static final int featuredHeight = nonFeaturedHeight * 2;

    public TVProgramsRecyclerViewAdapter(List<Film> items, OnRecyclerItemListener listener, String day) {
        mValues = items;
        mListener = listener;
        setHasStableIds(false);
        mDay = day;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout's own params are used.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_film, parent, false);

        return new ViewHolder(layoutView);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final int posit = position;
        holder.mItem = mValues.get(position);
        // The lambda reports the index captured at this bind. The listener is checked for null
        // only when a click happens.
        holder.mView.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onItemClick(posit);
            }
        });
        setupTVProgramPhone(holder, position);
    }

    private void setupTVProgramPhone(ViewHolder holder, int position) {
        Film film = mValues.get(position);
        String broadcastTime = mFormatter.format(film.getBroadcastTime());

        ViewGroup.LayoutParams rowParams = holder.mView.getLayoutParams();
        // The row always spans the full WIDTH. Only the height differs between the featured row
        // and normal rows.
        rowParams.width = Constants.WIDTH;

        if(position == 0){
            rowParams.height = featuredHeight;
            // Width 0 with weight 1 lets the film view take the whole row once the right column is
            // GONE.
            LinearLayout.LayoutParams firstFilmParams = new LinearLayout.LayoutParams(0, featuredHeight, 1);
            holder.mFilmView.setLayoutParams(firstFilmParams);

            // The formatted broadcast day is compared with today's formatted day, not the hour.
            // Any film on today's date counts as broadcasting.
            boolean isBroadcasting = DateUtils.getFormattedDay(mValues.get(position).getBroadcastTime()).equals(DateUtils.getFormattedDay());

            fillCell(mValues.get(position), holder, true, isBroadcasting);

            // GONE rather than INVISIBLE, so the right column frees its space for the full-width
            // film view.
            holder.mRightColumnTitleGenre.setVisibility(View.GONE);

        } else {
            rowParams.height = nonFeaturedHeight;

            // One params object with weight 0.5 is used for both the film view and the right
            // column, so the two split the row in equal halves.
            LinearLayout.LayoutParams firstFilmParams = new LinearLayout.LayoutParams(0, nonFeaturedHeight, 0.5f);
            holder.mFilmView.setLayoutParams(firstFilmParams);
            holder.mRightColumnTitle.setText(film.getTitle());
            holder.mRightColumnGenre.setText(broadcastTime);
            fillCell(mValues.get(position), holder, false, false);

            holder.mRightColumnTitleGenre.setLayoutParams(firstFilmParams);

            // Restores visibility in case this recycled holder last showed row 0, where the column
            // was hidden.
            holder.mRightColumnTitleGenre.setVisibility(View.VISIBLE);
        }
    }

    private void fillCell(Film film, ViewHolder cell, boolean featured, boolean isBroadcastingNow) {

        String broadcastTime = mFormatter.format(film.getBroadcastTime());

        if(featured) {
            cell.mHeaderLayout.setVisibility(View.VISIBLE);
            // The header underline and the triangle use the same genre colour from
            // Utils.getCategoryColor.
            cell.mHeaderTitle.setUnderLineColor(Utils.getCategoryColor(film.getGenre()));
            cell.mHeaderTitle.setText(film.getTitle());
            String timeText = broadcastTime;
            if(isBroadcastingNow){
                timeText = ParamountApplication.getContext().getString(R.string.now_broadcasting);
            }
            cell.mHeaderGenre.setText(timeText);

            cell.mGenreTriangle.setTriangleColor(Utils.getCategoryColor(film.getGenre()));

        } else {
            // INVISIBLE keeps the header's space in the layout, unlike GONE.
            cell.mHeaderLayout.setVisibility(View.INVISIBLE);

            // The triangle is coloured in both branches, because a recycled holder would otherwise
            // keep the colour of its previous film.
            cell.mGenreTriangle.setTriangleColor(Utils.getCategoryColor(film.getGenre()));
        }

        if(!TextUtils.isEmpty(film.getPictureUrl())) {
            Picasso
                    .with(ParamountApplication.getContext())
                    .load(film.getPictureUrl())
                    .placeholder(R.drawable.img_placeholder4_3_listado)
                    .error(R.drawable.img_placeholder4_3_listado)
                    .into(cell.mFilmImage);
        }
        else{
            // Cancelling first stops a Picasso load still pending for this recycled ImageView from
            // replacing the placeholder when it finishes.
            Picasso.with(ParamountApplication.getContext()).cancelRequest(cell.mFilmImage);
            cell.mFilmImage.setImageResource(R.drawable.img_placeholder4_3_listado);
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        @Bind(R.id.our_films_movie_cell_column0)
        View mFilmView;
        @Bind(R.id.phones_our_films_non_featured_title_genre_layout)
        View mRightColumnTitleGenre;

        @Bind(R.id.film_title)
        TextView mFilmTitle;
        @Bind(R.id.film_genre)
        TextView mFilmGenre;

        @Bind(R.id.film_title_right)
        TextView mRightColumnTitle;
        @Bind(R.id.film_genre_right)
        TextView mRightColumnGenre;

        @Bind(R.id.our_films_featured_title_genre_layout)
        View mHeaderLayout;
        @Bind(R.id.first_film_title)
        CustomFontTextView mHeaderTitle;
        @Bind(R.id.first_film_genre)
        CustomFontTextView mHeaderGenre;

        @Bind(R.id.genre_triangle_view)
        TriangleView mGenreTriangle;

        @Bind(R.id.film_image)
        ImageView mFilmImage;

        /**
         * Set on every bind to the film shown in this row.
         */
        public Film mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            // Fills the @Bind fields through the ViewHolder binder. The fields are usable only
            // after this call.
            ButterKnife.bind(this, view);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
