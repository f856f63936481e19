/*
 * Renders the featured list for tablets, alternating two row layouts by position parity. Each row
 * shows the featured item's image, title and description, plus up to two related films (left and
 * right), each with a picture, title and tap handler. A tap reports the row position through the
 * adapter's OnClickListener, and the presenter resolves it to related film 0 or 1 of the same
 * list. Slots with no film are cleared, because a recycled holder may still carry an earlier row's
 * image, text and listener.
 */
package com.ralleria.paramountchannel_android.component.featured;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.model.Featured;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.utils.StringUtils;

import java.util.List;

public class FeaturedTabletRecyclerViewAdapter extends RecyclerView.Adapter<FeaturedTabletRecyclerViewAdapter.ViewHolder> {

    /**
     * Even positions use ROW_LEFT and odd ones ROW_RIGHT; both layouts bind into the same
     * ViewHolder.
     */
    private static final int ROW_LEFT = 0;
    private static final int ROW_RIGHT = 1;
    /**
     * Used both to inflate rows and as Picasso's context.
     */
    private Context mContext;
    private List<Featured> mFeaturedList;
    private OnClickListener mOnClickListener;

    public FeaturedTabletRecyclerViewAdapter(Context context, List<Featured> relatedList,
                                             OnClickListener onClickListener) {
        this.mContext = context;
        this.mFeaturedList = relatedList;
        this.mOnClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == ROW_LEFT) {
            view = LayoutInflater.from(mContext)
                    .inflate(R.layout.row_featured_tablet_left, parent, false);
        } else {
            view = LayoutInflater.from(mContext)
                    .inflate(R.layout.row_featured_tablet_right, parent, false);
        }

        FeaturedTabletRecyclerViewAdapter.ViewHolder viewHolder =
                new FeaturedTabletRecyclerViewAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FeaturedTabletRecyclerViewAdapter.ViewHolder holder,
                                 final int position) {
        // The position indexes the list passed in at construction, the same list the presenter
        // keeps.
        Featured featured = mFeaturedList.get(position);
        // An empty image URL cancels any pending load into this recycled view and clears it to
        // transparent.
        if (!StringUtils.isEmpty(featured.getImage())) {
            Picasso.with(mContext).load(featured.getImage()).into(holder.imageViewFeatured);
        } else {
            Picasso.with(mContext).cancelRequest(holder.imageViewFeatured);
            holder.imageViewFeatured.setImageResource(android.R.color.transparent);
        }
        holder.textViewFeatured.setText(featured.getTitle());
        // The left slot needs at least one related film; with an empty list it is fully cleared,
        // listener included.
        if (featured.getRelatedList().size() > 0) {
            Film film = featured.getRelatedList().get(0);
            Picasso.with(mContext).load(film.getPictureUrl()).into(holder.imageViewRelatedLeft);
            holder.textViewRelatedLeft.setText(film.getTitle());

            // The lambda captures this row's position; taps are ignored when no listener was
            // given.
            holder.imageViewRelatedLeft.setOnClickListener(view -> {
                if (mOnClickListener != null) {
                    mOnClickListener.onLeftRelatedItemClick(position);
                }
            });
        } else {
            // Cancelling the load stops a request made for an earlier row from filling the image
            // after reuse.
            Picasso.with(mContext).cancelRequest(holder.imageViewRelatedLeft);
            holder.imageViewRelatedLeft.setImageResource(android.R.color.transparent);
            holder.textViewRelatedLeft.setText(null);
            holder.imageViewRelatedLeft.setOnClickListener(null);
        }

        // With fewer than two related films the right slot is cleared.
        if (featured.getRelatedList().size() > 1) {
            Film film = featured.getRelatedList().get(1);
            Picasso.with(mContext).load(film.getPictureUrl()).into(holder.imageViewRelatedRight);
            holder.imageViewRelatedRight.setOnClickListener(view -> {
                if (mOnClickListener != null) {
                    mOnClickListener.onRightRelatedItemClick(position);
                }
            });
            holder.textViewRelatedRight.setText(film.getTitle());
        } else {
            Picasso.with(mContext).cancelRequest(holder.imageViewRelatedRight);
            holder.imageViewRelatedRight.setImageResource(android.R.color.transparent);
            holder.textViewRelatedRight.setText(null);
            holder.imageViewRelatedRight.setOnClickListener(null);
        }
        // Set on every bind, so a recycled holder always shows this row's description.
        holder.textViewDescription.setText(featured.getDescription());
    }

    /**
     * Callback for related-film taps, each given the row position; the presenter picks film 0 or
     * 1.
     */
    public interface OnClickListener {

        void onLeftRelatedItemClick(int index);

        void onRightRelatedItemClick(int index);
    }

    @Override
    public int getItemCount() {
        return mFeaturedList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, positions 0, 2 and 4 get ROW_LEFT, while positions 1 and 3 get ROW_RIGHT.
        return position % 2 == 0 ? ROW_LEFT : ROW_RIGHT;
    }

    /**
     * One holder type for both layouts, bound by ButterKnife in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_featured_main)
        ImageView imageViewFeatured;
        @Bind(R.id.txt_featured_main)
        TextView textViewFeatured;
        @Bind(R.id.img_featured_related_left)
        ImageView imageViewRelatedLeft;
        @Bind(R.id.txt_related_left)
        TextView textViewRelatedLeft;
        @Bind(R.id.img_featured_related_right)
        ImageView imageViewRelatedRight;
        @Bind(R.id.txt_related_right)
        TextView textViewRelatedRight;
        @Bind(R.id.txt_featured_description)
        TextView textViewDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
