/*
 * Shows one Featured item: a header image sized from the screen width with its title, a
 * description that can be shown or hidden, and a vertical list of the item's related films. The
 * Featured comes in through the fragment arguments, and onCreate wraps it in a
 * FeaturedDetailPresenterImpl. From then on the fragment forwards clicks to the presenter and
 * carries out the presenter's calls back through FeaturedDetailView, such as filling the list,
 * opening a related film or toggling the description.
 */
package com.ralleria.paramountchannel_android.component.featured.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.base.BaseListFragment;
import com.ralleria.paramountchannel_android.base.listeners.OnRecyclerItemListener;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.model.Featured;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.StringUtils;
import com.ralleria.paramountchannel_android.view.CustomFontTextView;

/**
 * Fragment showing the detail of a featured item and its related films.
 */
public class FeaturedDetailFragment extends BaseListFragment implements FeaturedDetailView {

    private static final String ARG_FEATURED = "arg_featured";
    private Featured mFeatured;
    /**
     * Looks up mPresenter only when a row is clicked, so it only has to be set before the first
     * click, which onCreate does.
     */
    private OnRecyclerItemListener mOnRecyclerItemListener = new OnRecyclerItemListener() {
        @Override
        public void onItemClick(int position) {
            mPresenter.onItemClick(position);
        }
    };
    private RecyclerView mRecyclerView;
    private FeaturedDetailPresenter mPresenter;
    private View fragmentView;

    /**
     * Stores the Featured in the arguments as a Serializable, so it comes back with the fragment
     * when the system recreates it.
     */
    public static FeaturedDetailFragment newInstance(Featured featured) {
        FeaturedDetailFragment fragment = new FeaturedDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FEATURED, featured);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFeatured = (Featured) getArguments().getSerializable(ARG_FEATURED);
        }

        // Created only after mFeatured is read, because the presenter's constructor reads the
        // related list of the Featured it is given.
        mPresenter = new FeaturedDetailPresenterImpl(this, mFeatured);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fragment_featured_detail, container, false);

        // Resize of the View to Featured Film
        View featuredTopView = fragmentView.findViewById(R.id.film_detail_image);
        // Changes the params object in place before the view is laid out, so the new height
        // applies at first layout without a setLayoutParams call; the height is Constants.WIDTH
        // divided by Constants.SIZE_4_3, rounded.
        ViewGroup.LayoutParams rowParams = featuredTopView.getLayoutParams();
        rowParams.height = Math.round(Constants.WIDTH / Constants.SIZE_4_3);
        fillCell(featuredTopView);

        // Detail text hide/show management
        View expandableDetail = fragmentView.findViewById(R.id.detail_expandable_view);
        expandableDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onMoreDetailTextClicked();
            }
        });
        TextView detailText = (TextView) fragmentView.findViewById(R.id.featured_detail_text);
        // mFeatured must be non-null by this point; the presenter's flag starts false, so the
        // first click on the expandable view calls showDetailText.
        detailText.setText(mFeatured.getDescription());

        // RecyclerVIew
        mRecyclerView = (RecyclerView) fragmentView.findViewById(R.id.related_films_detail_gridview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Must run after mRecyclerView and its layout manager are set, because the presenter's
        // onCreate calls setFeaturedDetail, which puts the adapter on mRecyclerView.
        mPresenter.onCreate();

        return fragmentView;
    }

    private void fillCell(View cell) {

        //Title and genre
        cell.findViewById(R.id.our_films_featured_title_genre_layout).setVisibility(View.VISIBLE);
        ((CustomFontTextView) cell.findViewById(R.id.first_film_title)).setUnderlined(false);
        ((CustomFontTextView) cell.findViewById(R.id.first_film_title)).setText(mFeatured.getTitle());
        // INVISIBLE hides the genre but keeps its space in the header layout.
        cell.findViewById(R.id.first_film_genre).setVisibility(View.INVISIBLE);

        //image
        if (!StringUtils.isEmpty(mFeatured.getImage())) {
            Picasso.with(ParamountApplication.getContext())
                    .load(mFeatured.getImage())
                    .placeholder(R.drawable.img_placeholder4_3_listado)
                    .into(((ImageView) cell.findViewById(R.id.film_image)));
        }
    }

    @Override
    public void setFeaturedDetail(Featured featured) {
        // The adapter uses the same Featured's related list that the presenter indexes in
        // onItemClick, so a row position picks the Film shown in that row.
        mRecyclerView.setAdapter(new FeaturedDetailRecyclerViewAdapter(featured.getRelatedList(), mOnRecyclerItemListener));
    }

    /**
     * The host activity must be a BaseActivity; the FilmFragment is stacked into container_main.
     */
    @Override
    public void showRelated(Film relatedFilm) {
        ((BaseActivity) getActivity()).stackFragment(R.id.container_main, FilmFragment.newInstance(relatedFilm));
    }

    @Override
    public void showDetailText() {
        fragmentView.findViewById(R.id.featured_detail_text).setVisibility(View.VISIBLE);
        TextView detailText = (TextView) fragmentView.findViewById(R.id.view_hide_featured_detail_text);
        detailText.setText(getActivity().getString(R.string.featured_hide_detail));
    }

    @Override
    public void hideDetailText() {
        // GONE, unlike INVISIBLE, frees the description's space; the label switches to the "view"
        // text so it matches the hidden state.
        fragmentView.findViewById(R.id.featured_detail_text).setVisibility(View.GONE);
        TextView detailText = (TextView) fragmentView.findViewById(R.id.view_hide_featured_detail_text);
        detailText.setText(getActivity().getString(R.string.featured_view_detail));
    }
}
