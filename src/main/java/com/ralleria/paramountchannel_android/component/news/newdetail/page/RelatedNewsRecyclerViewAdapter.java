/*
 * Feeds a RecyclerView with one row per related news item. onCreateViewHolder inflates the row
 * layout, and the ViewHolder binds its views in its constructor. onBindViewHolder fills the
 * headline, a dd/MM publication date, a Picasso thumbnail and, on tablets only, the category, and
 * it sends row clicks to the listener by position. The adapter keeps the caller's list by
 * reference, so a caller that changes the list must notify the adapter.
 */
package com.ralleria.paramountchannel_android.component.news.newdetail.page;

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
import com.ralleria.paramountchannel_android.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class RelatedNewsRecyclerViewAdapter extends RecyclerView.Adapter<RelatedNewsRecyclerViewAdapter.ViewHolder> {

    /**
     * Held as given: its size is the item count and its order is the row order.
     */
    private final List<New> mValues;
    private final OnRecyclerItemListener mListener;


    /**
     * Constructor Method
     */
    public RelatedNewsRecyclerViewAdapter(List<New> items, OnRecyclerItemListener listener) {
        mValues = items;
        mListener = listener;
        // Without stable ids, RecyclerView tells rows apart by position alone.
        setHasStableIds(false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_new_related, parent, false);

        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.mItem = mValues.get(position);

        // The click reports the position captured at bind time, not the item. A null listener
        // makes clicks do nothing.
        holder.mView.setOnClickListener(view -> {
            if (null != mListener) {
                mListener.onItemClick(position);
            }
        });

        New thisNew = mValues.get(position);
        holder.newHeadLine.setText(thisNew.getHeadline());

        // The dd/MM pattern prints only a two-digit day and month, with no year.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM");
        // An item with no publication date shows empty text, which also clears any date left in a
        // recycled row.
        String dateSt="";
        if(thisNew.getPubDate()!=null)
            dateSt = simpleDateFormat.format(thisNew.getPubDate());
        holder.newPubDate.setText(dateSt);

        // With no picture URL any pending load is cancelled and the ImageView is cleared, so a
        // recycled row does not keep the previous item's image.
        if(!StringUtils.isEmpty(thisNew.getPictureUrl())) {
            // The width comes from the image_max_width dimension in pixels. A height of 0 lets
            // Picasso keep the aspect ratio, and onlyScaleDown leaves images that are already
            // smaller at their own size.
            int thumbWidth = (int) ParamountApplication.getContext().getResources().getDimension(R.dimen.image_max_width);
            Picasso.with(ParamountApplication.getContext())
                    .load(thisNew.getPictureUrl())
                    .resize(thumbWidth, 0)
                    .onlyScaleDown()
                    .into(holder.newMainPicture);
        } else {
            Picasso.with(ParamountApplication.getContext()).cancelRequest(holder.newMainPicture);
            holder.newMainPicture.setImageDrawable(null);
        }

        // On phones the category text is never set here, so it keeps whatever the layout provides.
        if(ParamountApplication.isTablet()){
            holder.newsCategory.setText(thisNew.getCategory());
        }

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Class view holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The row's root view, which receives the click listener.
         */
        public final View mView;

        /**
         * The item most recently bound to this row.
         */
        public New mItem;

        @Bind(R.id.new_main_picture)
        ImageView newMainPicture;

        @Bind(R.id.new_headline)
        TextView newHeadLine;

        @Bind(R.id.new_pub_date)
        TextView newPubDate;

        @Bind(R.id.news_related_category)
        TextView newsCategory;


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
