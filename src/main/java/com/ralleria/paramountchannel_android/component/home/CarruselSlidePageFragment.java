/*
 * Renders one carousel page. The host sets a HomeElement and a click listener first. When the view
 * is created, the fragment sizes the image, fills in the title, genre label and genre colour,
 * loads the image with Picasso and attaches the listener to the whole page. The setters must be
 * called before onCreateView, because the values are read only there.
 */
package com.ralleria.paramountchannel_android.component.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.model.HomeElement;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.StringUtils;
import com.ralleria.paramountchannel_android.utils.Utils;
import com.ralleria.paramountchannel_android.view.CustomFontTextView;
import com.ralleria.paramountchannel_android.view.TriangleView;

/**
 * A fragment representing a single page in the Carrusel slider.
 */
public class CarruselSlidePageFragment extends Fragment {

    /**
     * Root of the inflated layout; fillCarruselElement does nothing until it is set.
     */
    private ViewGroup rootView;
    /**
     * Element shown on this page. When it is null, the title and genre block keeps its layout
     * visibility and no image is loaded.
     */
    private HomeElement homeElementCarruselFilm;
    private View.OnClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(
                R.layout.home_carrusel_slide_page, container, false);
        fillCarruselElement();
        return rootView;
    }

    private void fillCarruselElement() {
        if (rootView != null) {
            ImageView img = (ImageView) rootView.findViewById(R.id.film_image);

            // The image's layout params are rewritten in place: width is WIDTH and height is WIDTH
            // divided by SIZE_4_3, rounded. For example, a width of 1200 with a ratio of 1.5 gives
            // a height of 800.
            ViewGroup.LayoutParams rowParams = img.getLayoutParams();
            rowParams.width = Constants.WIDTH;
            rowParams.height = Math.round(Constants.WIDTH / Constants.SIZE_4_3);

            if (homeElementCarruselFilm != null) {
                rootView.findViewById(R.id.our_films_featured_title_genre_layout).setVisibility(View.VISIBLE);

                ((CustomFontTextView) rootView.findViewById(R.id.first_film_title)).setUnderLineColor(Utils.getCategoryColor(homeElementCarruselFilm.getFilmGenre()));
                ((CustomFontTextView) rootView.findViewById(R.id.first_film_title)).setText(homeElementCarruselFilm.getTitleDown());

                // A missing upper title hides the genre label with INVISIBLE, which keeps its
                // space in the layout.
                if (!StringUtils.isEmpty(homeElementCarruselFilm.getCarruselTitleUp()))
                    ((TextView) rootView.findViewById(R.id.first_film_genre)).setText(homeElementCarruselFilm.getCarruselTitleUp().toUpperCase());
                else
                    rootView.findViewById(R.id.first_film_genre).setVisibility(View.INVISIBLE);

                if (ParamountApplication.isTablet()) {
                    ((TriangleView) rootView.findViewById(R.id.genre_triangle_view)).setTriangleColor(Utils.getCategoryColor(homeElementCarruselFilm.getFilmGenre()));
                }

                // Picasso's resize needs positive sizes, so zero sizes or an empty URL fall back
                // to a transparent image. onlyScaleDown leaves images smaller than the target at
                // their own size.
                if (!StringUtils.isEmpty(homeElementCarruselFilm.getImageUrl()) && rowParams.width > 0 && rowParams.height > 0) {
                    Picasso.with(ParamountApplication.getContext()).load(homeElementCarruselFilm.getImageUrl()).resize(rowParams.width, rowParams.height).onlyScaleDown().into(img);
                } else {
                    img.setImageResource(android.R.color.transparent);
                }
            }

            // The listener is set even without an element, so an empty page still reports clicks.
            rootView.setOnClickListener(listener);
        }
    }

    public void setHomeElementCarruselFilm(HomeElement homeElementCarruselFilm) {
        this.homeElementCarruselFilm = homeElementCarruselFilm;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
