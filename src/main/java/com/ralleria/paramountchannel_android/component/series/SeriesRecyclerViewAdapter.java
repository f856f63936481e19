/*
 * Lays series out as rows of cells. On phones there is one series per row, and row 0 is a
 * double-height featured cell. On tablets there are three series per row. In row 0 the first
 * series fills a double-height column two thirds wide, and the next two are stacked beside it.
 * getItemCount turns the series count into a row count on tablets, and the listener and fill code
 * maps a row back to series indices row*3, row*3+1 and row*3+2. Holders are recycled between
 * featured and normal rows, so every bind resets sizes, visibility and click listeners.
 */
package com.ralleria.paramountchannel_android.component.series;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.ralleria.paramountchannel_android.view.CustomFontTextView;

import java.util.List;
import java.util.Locale;

public class SeriesRecyclerViewAdapter extends RecyclerView.Adapter<SeriesRecyclerViewAdapter.ViewHolder> {

    /**
     * Computed once when the class is initialised from Constants.WIDTH. A phone cell is half the
     * width with the SIZE_4_3 ratio, and the featured phone row is twice that height.
     */
    private static final int nonFeaturedWidthPhone = Math.round(Constants.WIDTH / 2);
    private static final int nonFeaturedHeightPhone = Math.round(nonFeaturedWidthPhone / Constants.SIZE_4_3);
    private static final int featuredHeightPhone = nonFeaturedHeightPhone * 2;

    /**
     * A tablet cell is a third of the width with the SIZE_16_9 ratio, and the featured tablet row
     * is twice that height.
     */
    private static final int nonFeaturedWidthTablet = Math.round(Constants.WIDTH / 3);
    private static final int nonFeaturedHeightTablet = Math.round(nonFeaturedWidthTablet / Constants.SIZE_16_9);
    private static final int featuredHeightTablet = nonFeaturedHeightTablet * 2;

    /**
     * The caller's list reference is stored, so counts and bindings follow that list's current
     * contents.
     */
    private final List<Serie> mValues;
    private final OnRecyclerItemListener mListener;

    public SeriesRecyclerViewAdapter(List<Serie> items, OnRecyclerItemListener listener) {
        mValues = items;
        mListener = listener;
        setHasStableIds(false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_film, parent, false);
        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        prepareListeners(holder, position);
        if (ParamountApplication.isTablet()) {
            setupNormalFilmTablet(holder, position);
        } else {
            setupNormalFilmPhone(holder, position);
        }
    }

    private void prepareListeners(final ViewHolder holder, final int position) {
        if (ParamountApplication.isTablet()) {
            // On tablets the adapter position is a row index, so row 2 covers series 6, 7 and 8.
            int tabletPosition = position * 3;
            setListenerToColumn(holder.column0, tabletPosition);
            setListenerToColumn(holder.column1, tabletPosition + 1);
            setListenerToColumn(holder.column2, tabletPosition + 2);
        } else {
            setListenerToColumn(holder.column0, position);
        }
    }

    /**
     * When the index is out of range, any listener left on a recycled view is cleared.
     */
    private void setListenerToColumn(View column, final int position) {
        // With 7 series, tablet row 2 gets a listener for series 6, and columns reporting 7 and 8
        // have theirs removed.
        if (position < mValues.size()) {
            column.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            });
        } else {
            column.setOnClickListener(null);
        }
    }

    private void setupNormalFilmPhone(ViewHolder holder, int position) {

        ViewGroup.LayoutParams rowParams = holder.mView.getLayoutParams();
        rowParams.width = Constants.WIDTH;

        Serie film = mValues.get(position);

        // Row 0 on phones: column0 takes the whole row at weight 1 with the featured height, and
        // the side title block is hidden.
        if (position == 0) {
            rowParams.height = featuredHeightPhone;
            LinearLayout.LayoutParams firstFilmParams = new LinearLayout.LayoutParams(0, featuredHeightPhone, 1f);
            holder.column0.setLayoutParams(firstFilmParams);

            fillCell(mValues.get(position), holder.column0, true, false);

            holder.nonFeaturedTitleGenreLayout.setVisibility(View.GONE);
        } else {
            rowParams.height = nonFeaturedHeightPhone;
            // Other phone rows split the row between column0 and the title block at weight 0.5
            // each. The same params object is applied to both below.
            LinearLayout.LayoutParams firstFilmParams = new LinearLayout.LayoutParams(0, nonFeaturedHeightPhone, 0.5f);
            holder.column0.setLayoutParams(firstFilmParams);
            holder.filmTitle.setText(film.getTitle());

            if(film.getGenre()!=null) {
                holder.filmGenre.setText(film.getGenre().toUpperCase(Locale.getDefault()));
            }

            // The genre text is still set, but the view is hidden. INVISIBLE keeps its space in
            // the layout.
            holder.filmGenre.setVisibility(View.INVISIBLE);

            // The whole row is passed, so fillCell's id lookups search every view in the row and
            // use the first match.
            fillCell(mValues.get(position), holder.mView, false, false);

            holder.nonFeaturedTitleGenreLayout.setLayoutParams(firstFilmParams);
            holder.nonFeaturedTitleGenreLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupNormalFilmTablet(ViewHolder holder, int position) {
        ViewGroup.LayoutParams rowParams = holder.mView.getLayoutParams();
        rowParams.width = Constants.WIDTH;

        // Featured tablet row: column0 takes weight 0.66, and the side layout takes 0.33 and the
        // full featured height. Inside the side layout, column1 and column2 are each one normal
        // height, and column2 is placed BELOW column1, so together they fill it.
        if (position == 0) {
            rowParams.height = featuredHeightTablet;
            LinearLayout.LayoutParams firstFilmParams = new LinearLayout.LayoutParams(0, featuredHeightTablet, 0.66f);
            holder.column0.setLayoutParams(firstFilmParams);
            LinearLayout.LayoutParams secondThirdFilmParams = new LinearLayout.LayoutParams(0, featuredHeightTablet, 0.33f);
            holder.tabletSecondThirdColumnLayout.setLayoutParams(secondThirdFilmParams);
            RelativeLayout.LayoutParams column1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, nonFeaturedHeightTablet);
            holder.column1.setLayoutParams(column1Params);
            RelativeLayout.LayoutParams column2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, nonFeaturedHeightTablet);
            column2Params.addRule(RelativeLayout.BELOW, R.id.our_films_movie_cell_column1);
            holder.column2.setLayoutParams(column2Params);
        } else {
            rowParams.height = nonFeaturedHeightTablet;
            // Row 0's featured weights and height are reset for a recycled holder.
            holder.column0.setLayoutParams(new LinearLayout.LayoutParams(0, nonFeaturedHeightTablet, 0.33f));
            holder.tabletSecondThirdColumnLayout.setLayoutParams(new LinearLayout.LayoutParams(0, nonFeaturedHeightTablet, 0.66f));
            // Normal tablet rows place column1 and column2 side by side, each a fixed third of the
            // width, with column2 RIGHT_OF column1.
            RelativeLayout.LayoutParams column1Params = new RelativeLayout.LayoutParams(nonFeaturedWidthTablet, nonFeaturedHeightTablet);
            holder.column1.setLayoutParams(column1Params);
            RelativeLayout.LayoutParams column2Params = new RelativeLayout.LayoutParams(nonFeaturedWidthTablet, nonFeaturedHeightTablet);
            column2Params.addRule(RelativeLayout.RIGHT_OF, R.id.our_films_movie_cell_column1);
            holder.column2.setLayoutParams(column2Params);
        }
        // The last row may be partial. Empty columns are hidden so they show no content from a
        // recycled row.
        if ((position * 3) < mValues.size()) {
            // For any row below getItemCount this index is within the list, so column0 always has
            // a series and its visibility is never changed. With 7 series, row 2 fills column0
            // from index 6 and hides columns 1 and 2.
            fillCell(mValues.get(position * 3), holder.column0, position == 0, true);
        }
        if ((position * 3) + 1 < mValues.size()) {
            holder.column1.setVisibility(View.VISIBLE);
            fillCell(mValues.get(position * 3 + 1), holder.column1, false, true);
        } else {
            holder.column1.setVisibility(View.INVISIBLE);
        }
        if ((position * 3) + 2 < mValues.size()) {
            holder.column2.setVisibility(View.VISIBLE);
            fillCell(mValues.get(position * 3 + 2), holder.column2, false, true);
        } else {
            holder.column2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Featured cells use the large title overlay. Others show the title in the tablet or phone
     * title view. When the picture URL is empty a pending load is cancelled and the placeholder
     * shown.
     */
    private void fillCell(Serie serie, View cell, boolean featured, boolean tablet) {
        TextView filmTitleTablet = (TextView) cell.findViewById(R.id.film_title);
        TextView filmTitleSmartphone = (TextView) cell.findViewById(R.id.film_title_right);
        CustomFontTextView firstFilmTitle = (CustomFontTextView) cell.findViewById(R.id.first_film_title);
        View featuredTitleGenreLayout = cell.findViewById(R.id.our_films_featured_title_genre_layout);
        ImageView filmImage = (ImageView) cell.findViewById(R.id.film_image);
        // A featured cell shows the overlay title. Otherwise the overlay is hidden and the title
        // goes to the tablet or phone title view, depending on the flag.
        if (featured) {
            featuredTitleGenreLayout.setVisibility(View.VISIBLE);
            firstFilmTitle.setUnderlined(false);
            firstFilmTitle.setText(serie.getTitle());
        } else {
            featuredTitleGenreLayout.setVisibility(View.INVISIBLE);
            if (tablet) {
                filmTitleTablet.setVisibility(View.VISIBLE);
                filmTitleTablet.setText(serie.getTitle());
            } else {
                filmTitleTablet.setVisibility(View.INVISIBLE);
                filmTitleSmartphone.setText(serie.getTitle());
            }
        }
        // Featured cells use the larger image_max_width cap. Others use image_related_max_width,
        // and resize with a height of 0 keeps the aspect ratio.
        if(!StringUtils.isEmpty(serie.getPictureUrl())) {
            int maxWidth = (int) ParamountApplication.getContext().getResources().getDimension(R.dimen.image_related_max_width);
            if (featured) {
                maxWidth = (int) ParamountApplication.getContext().getResources().getDimension(R.dimen.image_max_width);
            }
            Picasso.with(ParamountApplication.getContext()).load(serie.getPictureUrl()).resize(maxWidth, 0).placeholder(R.drawable.img_placeholder4_3_listado).into(filmImage);
        } else {
            Picasso.with(ParamountApplication.getContext()).cancelRequest(filmImage);
            filmImage.setImageResource(R.drawable.img_placeholder4_3_listado);
        }
    }

    @Override
    public int getItemCount() {
        int count;
        if (ParamountApplication.isTablet()) {
            // Rounded up so a partial last row is still shown: 7 series give 3 rows, and 6 give 2.
            count = (int) Math.ceil((double) mValues.size() / 3.0d);
        } else {
            count = mValues.size();
        }
        return count;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The fields below are assigned by ButterKnife.bind in the constructor and must exist in
         * row_film.
         */
        @Bind(R.id.our_films_movie_cell_column0)
        View column0;

        @Bind(R.id.our_films_movie_cell_column1)
        View column1;

        @Bind(R.id.our_films_movie_cell_column2)
        View column2;

        @Bind(R.id.phones_our_films_non_featured_title_genre_layout)
        View nonFeaturedTitleGenreLayout;

        @Bind(R.id.film_title)
        TextView filmTitle;

        @Bind(R.id.film_genre)
        TextView filmGenre;

        @Bind(R.id.our_films_2d_3rd_columns_layout)
        View tabletSecondThirdColumnLayout;

        public final View mView;

        public Serie mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            // Fills the @Bind fields from this row's views before any bind call reads them.
            ButterKnife.bind(this, view);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
