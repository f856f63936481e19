/*
 * Shows a list of news rows: each row is inflated from the row layout, sized to a fixed width and
 * a height derived from a constant ratio, and filled with the headline, a day/month date and a
 * picture loaded with Picasso. Taps are forwarded to the listener with the bound position. The
 * adapter keeps the caller's list reference rather than a copy, so size and items are read live on
 * every bind.
 */
package com.ralleria.paramountchannel_android.component.news;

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
import com.ralleria.paramountchannel_android.model.New;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewsRecyclerViewAdapter extends RecyclerView.Adapter<NewsRecyclerViewAdapter.ViewHolder> {

    /**
     * List of known news.
     */
    private final List<New> mNewsList;

    /**
     * On item click listener.
     */
    private final OnRecyclerItemListener mListener;

    /**
     * Constructor.
     *
     * @param newsList List of known news.
     * @param listener Click Listener on news items.
     */
    public NewsRecyclerViewAdapter(List<New> newsList, OnRecyclerItemListener listener) {
        mNewsList = newsList;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.mItem = mNewsList.get(position);
        // The click handler captures the position at bind time; the listener may be null, in which
        // case taps do nothing.
        holder.mView.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onItemClick(position);
            }
        });

        setupNewCell(holder, position);
    }

    private void setupNewCell(final ViewHolder holder, int position) {

        New aNew = mNewsList.get(position);

        int newWidth = Constants.WIDTH;

        //for calculate height we use this aspect ratio = 1.745098
        int newHeight = Math.round(newWidth / Constants.NEWS_PROPORTION);

        ViewGroup.LayoutParams rowParams = holder.mView.getLayoutParams();
        rowParams.width = newWidth;
        rowParams.height = newHeight;
        // Setting the params back is what makes the view pick up the new size.
        holder.mView.setLayoutParams(rowParams);

        holder.newHeadLine.setText(aNew.getHeadline());

        if (aNew.getPubDate() != null) {
            // Shows day and month only, so the fifth of March reads 05/03; the date view is left
            // untouched when there is no date.
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM");
            String pubDate = formatter.format(aNew.getPubDate());
            holder.newPubDate.setText(pubDate);
        }

        if (!StringUtils.isEmpty(aNew.getPictureUrl())) {
            int maxWidth = (int) ParamountApplication.getContext().getResources().getDimension(R.dimen.image_max_width);
            // A target height of 0 keeps the aspect ratio, and onlyScaleDown leaves images
            // narrower than the max width at their own size.
            Picasso.with(ParamountApplication.getContext()).load(aNew.getPictureUrl()).resize(maxWidth, 0).onlyScaleDown().into(holder.newMainPicture);
        }else{
            // Holders are recycled, so any pending load for this ImageView is cancelled and the
            // old picture cleared; otherwise an earlier row's image could land here.
            Picasso.with(ParamountApplication.getContext()).cancelRequest(holder.newMainPicture);
            holder.newMainPicture.setImageResource(android.R.color.transparent);
        }

    }

    @Override
    public int getItemCount() {
        return mNewsList.size();
    }

    /**
     * View holder based on row_new layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;

        @Bind(R.id.new_headline)
        TextView newHeadLine;

        @Bind(R.id.new_pub_date)
        TextView newPubDate;

        @Bind(R.id.new_main_picture)
        ImageView newMainPicture;

        /**
         * Article most recently bound to this holder.
         */
        public New mItem;

        /**
         * Constructor.
         *
         * @param view The view representing an item on the list.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            try {
                // Fills the @Bind fields from the row view; if binding throws, the trace is
                // printed and the holder is built with those fields left null.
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
