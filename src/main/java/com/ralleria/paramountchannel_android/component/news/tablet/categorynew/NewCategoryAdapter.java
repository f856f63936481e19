/*
 * Feeds a RecyclerView with one row per news item plus one trailing footer row that holds a
 * progress bar. getItemCount and getItemViewType together put the footer at index mNews.size(), so
 * onCreateViewHolder inflates the load-more layout for it and a news layout for every other
 * position. onBindViewHolder fills a news row with picture, headline and day/month date, and
 * routes image taps to the listener by position. For the footer it hides the bar when the number
 * of items is not a multiple of the page size. The list is held by reference, so its owner can
 * append to it and then notify the adapter.
 */
package com.ralleria.paramountchannel_android.component.news.tablet.categorynew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.model.New;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_VIDEO = 0;
    private static final int VIEW_TYPE_PROGRESS = 1;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<New> mNews;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Number of items per fetched page; used only to decide whether the footer's progress bar
     * stays visible.
     */
    private int mPageSize;

    public NewCategoryAdapter(Context context, List<New> videoList, int pageSize, OnItemClickListener onItemClickListener) {
        this(context, videoList, pageSize);
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Stores the caller's list reference itself, so items appended to it later show up after a
     * notify call; with this constructor mOnItemClickListener stays null and taps do nothing.
     */
    public NewCategoryAdapter(Context context, List<New> videoList, int pageSize) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mNews = videoList;
        this.mPageSize = pageSize;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // Any view type other than the footer's gets a news row.
        if(viewType == VIEW_TYPE_PROGRESS) {
            view = mInflater.inflate(R.layout.row_video_load_more, parent, false);
            viewHolder = new ProgressViewHolder(view);
        } else {
            view = mInflater.inflate(R.layout.row_new, parent, false);
            viewHolder = new NewViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_VIDEO:
                NewViewHolder newViewHolder = (NewViewHolder) holder;
                New notice = mNews.get(position);

                // With no picture URL, any pending load into the image view is cancelled and the
                // placeholder is shown.
                if(!TextUtils.isEmpty(notice.getPictureUrl())) {
                    Picasso.with(mContext)
                            .load(notice.getPictureUrl())
                            .resizeDimen(R.dimen.video_image_width, R.dimen.video_image_height)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder_432_298_small_imag_destacado)
                            .into(newViewHolder.imageView);
                } else {
                    Picasso.with(mContext).cancelRequest(newViewHolder.imageView);
                    newViewHolder.imageView.setImageResource(R.drawable.placeholder_432_298_small_imag_destacado);
                }

                newViewHolder.textViewTitle.setText(notice.getHeadline());

                // Day/month with no year: a publication date of 5 March shows as 05/03, and a null
                // date leaves the text empty.
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM");

                String date = "";
                if(notice.getPubDate()!=null)
                    date = formatter.format(notice.getPubDate());
                newViewHolder.textViewPubDate.setText(date);

                // The lambda captures this binding's position; only the image reacts to taps, not
                // the whole row, and the tap is dropped when no listener was given.
                newViewHolder.imageView.setOnClickListener(view -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                });
                break;
            case VIEW_TYPE_PROGRESS:
                // getItemCount() - 1 is the number of news items. With a page size of 10, 20 items
                // give remainder 0 and the bar stays; 23 items give 3, meaning the last page came
                // back short, so the bar is hidden. A page size of zero makes this modulo throw.
                long remainder = (getItemCount() - 1) % mPageSize;
                if(remainder != 0) {
                    ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
                    progressViewHolder.progressBar.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still yields one row.
        return mNews.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The index just past the last news item is the footer.
        if(position == mNews.size()) {
            return VIEW_TYPE_PROGRESS;
        }
        return VIEW_TYPE_VIDEO;
    }

    /**
     * Footer holder; its field is filled by ButterKnife.bind in the constructor.
     */
    static class ProgressViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.progress_bar_row_video) ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class NewViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.new_main_picture)
        ImageView imageView;
        @Bind(R.id.new_headline)
        TextView textViewTitle;
        @Bind(R.id.new_pub_date)
        TextView textViewPubDate;

        public NewViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position of a tapped picture, which indexes the list passed to the
     * adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
