/*
 * Feeds a list of videos to a RecyclerView as one row per video plus one trailing progress row.
 * getItemViewType marks the position equal to the list size as the progress row, and
 * onCreateViewHolder and onBindViewHolder pick the layout and holder from that type. The adapter
 * keeps the list it was given rather than a copy, so videos added to it elsewhere appear after a
 * notify. Whether the spinner stays visible depends on the page size and on the completeList flag
 * that hideProgress sets.
 */
package com.ralleria.paramountchannel_android.component.videos.tablet.category;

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
import com.ralleria.paramountchannel_android.model.Video;

import java.util.List;

public class VideoCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_VIDEO = 0;
    public static final int VIEW_TYPE_PROGRESS = 1;

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }


    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Used as a modulo divisor in onBindViewHolder, so it must not be zero.
     */
    private int mPageSize;
    private OnItemClickListener mOnItemClickListener;
    private List<Video> mVideos;
    /**
     * Set by hideProgress and never reset, so once it is true the progress row is hidden on every
     * later bind.
     */
    private boolean completeList = false;

    public VideoCategoryAdapter(Context context, List<Video> videoList, int pageSize) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mVideos = videoList;
        mPageSize= pageSize;
    }

    /**
     * Also sets the listener that image taps report to; without it, taps do nothing.
     */
    public VideoCategoryAdapter(Context context, List<Video> videoList, int pageSize, OnItemClickListener clickListener) {
        this(context,videoList,pageSize);
        mOnItemClickListener = clickListener;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;

        if(viewType==VIEW_TYPE_PROGRESS){
            view = mInflater.inflate(R.layout.row_video_load_more, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }
        else {
            view = mInflater.inflate(R.layout.row_video, parent, false);
            viewHolder = new VideoViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            // Example with page size 10: 20 videos give 21 items, and (21-1)%10 is 0, so the
            // spinner is left as it is; 25 videos give 25%10 = 5, so it is hidden. The keep branch
            // sets nothing itself.
            case VIEW_TYPE_PROGRESS:
                // Keep the spinner while the loaded count fills whole pages and the list isn't complete
                if((getItemCount()-1)%mPageSize==0 && !completeList){
                }else {
                    ((ProgressViewHolder)holder).progressBar.setVisibility(View.GONE);
                }
                break;
            case VIEW_TYPE_VIDEO:
                VideoViewHolder viewHolder = (VideoViewHolder) holder;
                // Video rows only occur at positions below mVideos.size(), so this index is in
                // range.
                Video video = mVideos.get(position);

                // With no picture URL, any pending load into the image view is cancelled and the
                // placeholder is shown.
                if(!TextUtils.isEmpty(video.getPictureUrl())) {
                    Picasso.with(mContext).load(video.getPictureUrl()).resizeDimen(R.dimen.video_image_width, R.dimen.video_image_height).centerCrop()
                            .placeholder(R.drawable.placeholder_432_298_small_imag_destacado)
                            .error(R.drawable.placeholder_432_298_small_imag_destacado).into(viewHolder.imageView);
                } else {
                    Picasso.with(mContext).cancelRequest(viewHolder.imageView);
                    viewHolder.imageView.setImageResource(R.drawable.placeholder_432_298_small_imag_destacado);
                }

                viewHolder.textViewTitle.setText(video.getTitle());


                // The lambda captures the position this holder was bound at, and only the image
                // reacts to taps, not the whole row.
                viewHolder.imageView.setOnClickListener(v -> {
                    if(mOnItemClickListener!=null){
                        mOnItemClickListener.onItemClick(position);
                    }
                });

                break;

        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the progress row, so an empty list still yields one item, and that row
        // shows its spinner unless hideProgress was called.
        return  mVideos.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        return position==mVideos.size()?VIEW_TYPE_PROGRESS:VIEW_TYPE_VIDEO;
    }

    /**
     * Only sets the flag; the caller must notify the adapter so the progress row is rebound and
     * hidden.
     */
    public void hideProgress(){
        completeList = true;

    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_row_video)
        ImageView imageView;
        @Bind(R.id.txt_row_video_title)
        TextView textViewTitle;

        public VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ProgressViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.progress_bar_row_video)
        ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
