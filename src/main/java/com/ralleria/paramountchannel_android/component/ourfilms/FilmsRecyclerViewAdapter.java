package com.ralleria.paramountchannel_android.component.ourfilms;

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
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.StringUtils;
import com.ralleria.paramountchannel_android.utils.Utils;
import com.ralleria.paramountchannel_android.view.CustomFontTextView;
import com.ralleria.paramountchannel_android.view.TriangleView;

import java.util.List;
import java.util.Locale;

/**
 * Lists films one per row on phones and three per row on tablets, where row 0 holds one large
 * featured film plus two small ones stacked beside it.
 */
public class FilmsRecyclerViewAdapter
        extends RecyclerView.Adapter<FilmsRecyclerViewAdapter.ViewHolder> {

    private final List<Film> mValues;
    private final OnRecyclerItemListener mListener;
    private String mCategory;

    /**
     * The list is kept by reference, not copied; category is compared with "nuestro-cine" on every
     * bind, so it must not be null.
     */
    public FilmsRecyclerViewAdapter(List<Film> items, OnRecyclerItemListener listener, String category) {
        mValues = items;
        mListener = listener;
        setHasStableIds(false);
        mCategory = category;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_film, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // On tablets this stores the film at the row index, not the first film of the row; only
        // the phone layout matches one film per position.
        holder.mItem = mValues.get(position);

        prepareListeners(holder, position);

        if (ParamountApplication.isTablet()) {
            setupNormalFilmTablet(holder, position);
        } else {
            setupNormalFilmPhone(holder, position);
        }
    }

    private void prepareListeners(ViewHolder holder, int position) {
        if (ParamountApplication.isTablet()) {
            // A tablet row position maps to three film indices, e.g. row 2 covers films 6, 7 and
            // 8.
            int actualPosition = (position * 3);
            setListenerToColumn(holder.column0, actualPosition);
            setListenerToColumn(holder.column1, actualPosition + 1);
            setListenerToColumn(holder.column2, actualPosition + 2);
        } else {
            setListenerToColumn(holder.column0, position);
        }
    }

    private void setListenerToColumn(View column, final int position) {

        // Columns past the end of the list in a partial last row have their listener removed.
        if (position < mValues.size()) {
            column.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
        } else {
            column.setOnClickListener(null);
        }
    }


    private void setupNormalFilmPhone(ViewHolder holder, int position) {
        final float relWidth = Constants.SIZE_4_3; //relation between the width and the height of the films
        // With a width of 1080, the measure is 540 and the normal height is round(540 / 1.3602693)
        // = 397, and the first film gets 794.
        final int filmHeightPhoneNormalMeasure = Math.round(Constants.WIDTH / 2);
        final int filmPhoneNormalHeight = Math.round((float) filmHeightPhoneNormalMeasure / relWidth);
        final int filmPhoneFirstHeight = (filmPhoneNormalHeight * 2);

        ViewGroup.LayoutParams rowLayoutParams = holder.mView.getLayoutParams();
        rowLayoutParams.width = Constants.WIDTH;
        Film film = mValues.get(position);

        if (position == 0) {
            //FIRST FILM
            rowLayoutParams.height = filmPhoneFirstHeight;

            //Since we are inside of a LinearLayout we must use LinearLayout.LayoutParams
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, filmPhoneFirstHeight, 1);
            // The first film spans the full row width with weight 1, at twice the normal height.
            holder.column0.setLayoutParams(params);
            //For the first film we pass true to first
            fillCell(mValues.get(position), holder.column0, true, false);
            //The featured cell shows its own title and genre, so the non-featured layout is hidden
            holder.nonFeaturedTitleGenreLayout.setVisibility(View.GONE);
        } else {
            //OTHER FILMS
            rowLayoutParams.height = filmPhoneNormalHeight;

            //Since we are inside of a LinearLayout we must use LinearLayout.LayoutParams
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, filmPhoneNormalHeight, 0.5f);
            holder.column0.setLayoutParams(params);

            //We setLayoutParams and show the layout with the film title and its genre name
            holder.filmTitle.setText(film.getTitle());
            if (film.getGenre() != null) {
                holder.filmGenre.setText(film.getGenre().toUpperCase(Locale.getDefault()));
            }
            // The genre is hidden but keeps its space, unless the category is "nuestro-cine"; it
            // is never set back to visible here, so a recycled view stays hidden.
            if (!mCategory.equals("nuestro-cine")) {
                holder.filmGenre.setVisibility(View.INVISIBLE);
            }

            // The whole row view is passed, so fillCell looks up the title, genre and image views
            // inside the row itself.
            fillCell(mValues.get(position), holder.mView, false, false);
            holder.nonFeaturedTitleGenreLayout.setLayoutParams(params);
            holder.nonFeaturedTitleGenreLayout.setVisibility(View.VISIBLE);
        }
    }


    private void setupNormalFilmTablet(ViewHolder holder, int position) {
        final float relWidth = Constants.SIZE_16_9;//relation between the width and the height of the films
        // With a width of 1080, the measure is 360 and the normal height is round(360 / 1.8761061)
        // = 192, so row 0 is 384 high.
        final int filmHeightTabletNormalMeasure = Math.round(Constants.WIDTH / 3);
        final int filmTabletNormalHeight = Math.round((float) filmHeightTabletNormalMeasure / relWidth);
        final int filmTabletFirstHeight = (filmTabletNormalHeight * 2);

        ViewGroup.LayoutParams rowLayoutParams = holder.mView.getLayoutParams();
        rowLayoutParams.width = Constants.WIDTH;

        if (position == 0) {
            //FIRST ROW OF FILMS
            //FIRST FILM IN THE 1st ROW
            //we setLayoutParams the row cell, column0 the big film and the second and third rows for the small films
            rowLayoutParams.height = filmTabletFirstHeight;

            //Since we are inside of a LinearLayout we must use LinearLayout.LayoutParams
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, filmTabletFirstHeight, 0.66f);
            // The 0.66 and 0.33 weights split row 0 into two thirds for the featured film and one
            // third for the stacked pair.
            holder.column0.setLayoutParams(params);
            //We setLayoutParams the layout that contains the second and third films
            LinearLayout.LayoutParams secondThirdParams = new LinearLayout.LayoutParams(0, filmTabletFirstHeight, 0.33f);
            holder.tabletSecondThirdColumnLayout.setLayoutParams(secondThirdParams);

            //SECOND FILM IN THE 1st ROW
            //Since we are inside of a RelativeLayout we must use RelativeLayout.LayoutParams
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, filmTabletNormalHeight);
            // Each small film takes half of row 0's height, so the two fill the right column
            // exactly.
            holder.column1.setLayoutParams(params2);

            //THIRD FILM IN THE 1st ROW
            //Since we are inside of a RelativeLayout we must use RelativeLayout.LayoutParams
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, filmTabletNormalHeight);
            //To align the this layout under the second one we use addRule
            params3.addRule(RelativeLayout.BELOW, R.id.our_films_movie_cell_column1);
            holder.column2.setLayoutParams(params3);
        } else {
            //OTHER ROWS OF FILMS
            rowLayoutParams.height = filmTabletNormalHeight;

            //Since we are inside of a LinearLayout we must use LinearLayout.LayoutParams
            holder.column0.setLayoutParams(new LinearLayout.LayoutParams(0, filmTabletNormalHeight, 0.33f));
            holder.tabletSecondThirdColumnLayout.setLayoutParams(new LinearLayout.LayoutParams(0, filmTabletNormalHeight, 0.66f));

            //Since we are inside of a RelativeLayout we must use RelativeLayout.LayoutParams
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(filmHeightTabletNormalMeasure, filmTabletNormalHeight);
            // In the other rows each column is one third of the width, and column2 is placed to
            // the right of column1.
            holder.column1.setLayoutParams(params2);

            //Since we are inside of a RelativeLayout we must use RelativeLayout.LayoutParams
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(filmHeightTabletNormalMeasure, filmTabletNormalHeight);
            params3.addRule(RelativeLayout.RIGHT_OF, R.id.our_films_movie_cell_column1);
            holder.column2.setLayoutParams(params3);
        }

        // Each column is filled only if its film exists, so trailing cells of the last row are
        // hidden.
        if (position * 3 < mValues.size()) {
            //Only the first cell of row 0 is featured
            fillCell(mValues.get(position * 3), holder.column0, (position == 0), true);
        }
        if (position * 3 + 1 < mValues.size()) {
            holder.column1.setVisibility(View.VISIBLE);
            fillCell(mValues.get(position * 3 + 1), holder.column1, false, true);
        } else {
            holder.column1.setVisibility(View.INVISIBLE);
        }
        if (position * 3 + 2 < mValues.size()) {
            holder.column2.setVisibility(View.VISIBLE);
            fillCell(mValues.get(position * 3 + 2), holder.column2, false, true);
        } else {
            holder.column2.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * first selects the featured overlay; filmCellIsTablet chooses between the centred title and
     * genre views and the phone-only right-hand views.
     */
    private void fillCell(Film film, View filmCellView, boolean first, boolean filmCellIsTablet) {
        TextView filmTitle = (TextView) filmCellView.findViewById(R.id.film_title);
        TextView filmGenre = (TextView) filmCellView.findViewById(R.id.film_genre);
        TextView filmTitleRight = (TextView) filmCellView.findViewById(R.id.film_title_right);
        TextView filmGenreRight = (TextView) filmCellView.findViewById(R.id.film_genre_right);

        CustomFontTextView filmTitleBig = (CustomFontTextView) filmCellView.findViewById(R.id.first_film_title);
        TextView filmGenreBig = (TextView) filmCellView.findViewById(R.id.first_film_genre);
        View titleGenreContainerBig = filmCellView.findViewById(R.id.our_films_featured_title_genre_layout);
        TriangleView triangularBack = (TriangleView) filmCellView.findViewById(R.id.genre_triangle_view);

        ImageView filmImageView = (ImageView) filmCellView.findViewById(R.id.film_image);

        if (first) {
            //Featured film layout [filmcell0]
            titleGenreContainerBig.setVisibility(View.VISIBLE);

            // The underline and the triangle take their colour from the genre, which may be null
            // here.
            filmTitleBig.setUnderLineColor(Utils.getCategoryColor(film.getGenre()));
            filmTitleBig.setText(film.getTitle());
            if (film.getGenre() != null) {
                filmGenreBig.setText(film.getGenre().toUpperCase(Locale.getDefault()));
            }
            if (!mCategory.equals("nuestro-cine")) {
                filmGenreBig.setVisibility(View.INVISIBLE);
            }
            triangularBack.setTriangleColor(Utils.getCategoryColor(film.getGenre()));

        } else {
            //Rest of films
            titleGenreContainerBig.setVisibility(View.INVISIBLE);
            if (filmCellIsTablet) {
                filmTitle.setVisibility(View.VISIBLE);
                filmGenre.setVisibility(View.VISIBLE);
                filmTitle.setText(film.getTitle());
                // Unlike the featured branch, an empty genre is skipped too, leaving the text from
                // the last bind.
                if (!StringUtils.isEmpty(film.getGenre())) {
                    filmGenre.setText(film.getGenre().toUpperCase(Locale.getDefault()));
                }
                if (!mCategory.equals("nuestro-cine")) {
                    filmGenre.setVisibility(View.INVISIBLE);
                }
            } else {
                //Only smartphone films displays
                filmTitle.setVisibility(View.INVISIBLE);
                filmGenre.setVisibility(View.INVISIBLE);

                filmTitleRight.setText(film.getTitle());
                if (!StringUtils.isEmpty(film.getGenre())) {
                    filmGenreRight.setText(film.getGenre().toUpperCase(Locale.getDefault()));
                }
                if (!mCategory.equals("nuestro-cine")) {
                    filmGenreRight.setVisibility(View.INVISIBLE);
                }
            }
            triangularBack.setTriangleColor(Utils.getCategoryColor(film.getGenre()));
        }

        // Without a URL, the image is cleared to transparent so a recycled cell does not show the
        // previous picture.
        if (!StringUtils.isEmpty(film.getPictureUrl())) {
            Picasso.with(ParamountApplication.getContext()).load(film.getPictureUrl()).placeholder(R.drawable.img_placeholder4_3_listado).into(filmImageView);
        } else {
            Picasso.with(ParamountApplication.getContext()).cancelRequest(filmImageView);
            filmImageView.setImageResource(android.R.color.transparent);
        }
    }

    @Override
    public int getItemCount() {
        int itemCount;
        if (ParamountApplication.isTablet()) {
            // Rounds up so a partial last row still shows, e.g. 7 films give 3 rows.
            itemCount = (int) Math.ceil(mValues.size() / 3d);
        } else {
            itemCount = mValues.size();
        }
        return itemCount;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.phones_our_films_non_featured_title_genre_layout)
        View nonFeaturedTitleGenreLayout;
        @Bind(R.id.film_title)
        TextView filmTitle;
        @Bind(R.id.film_genre)
        TextView filmGenre;
        @Bind(R.id.our_films_movie_cell_column0)
        View column0;
        @Bind(R.id.our_films_movie_cell_column1)
        View column1;
        @Bind(R.id.our_films_movie_cell_column2)
        View column2;
        @Bind(R.id.our_films_2d_3rd_columns_layout)
        View tabletSecondThirdColumnLayout;

        public final View mView;
        public Film mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
