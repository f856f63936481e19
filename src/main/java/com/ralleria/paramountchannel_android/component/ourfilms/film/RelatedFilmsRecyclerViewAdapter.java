/*
 * Shows films as poster tiles with a centred title underneath, loading each poster on a background
 * thread and applying it on the main thread. onBindViewHolder records the bound film on the holder
 * and wires a click listener that reports the position. It then starts a thread that calls
 * loadImageToBitmap, which fetches a scaled bitmap with Picasso and posts the callback to the main
 * looper. Because holders are recycled while downloads run, the callback applies the image only if
 * the holder still shows the same film.
 */
package com.ralleria.paramountchannel_android.component.ourfilms.film;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.listeners.OnRecyclerItemListener;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.utils.Constants;

import java.util.List;

public class RelatedFilmsRecyclerViewAdapter extends RecyclerView.Adapter<RelatedFilmsRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list reference is stored as passed, so the item count and bindings follow
     * whatever that list holds.
     */
    private final List<Film> mValues;
    private final OnRecyclerItemListener mListener;

    public RelatedFilmsRecyclerViewAdapter(List<Film> items, OnRecyclerItemListener listener) {
        mValues = items;
        mListener = listener;
        setHasStableIds(false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.related_film_image, parent, false);
        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Set before the download starts so the image callback can compare identity with this
        // film; a later rebind replaces it, and a stale callback then returns early.
        holder.mItem = mValues.get(position);
        final Film film = mValues.get(position);

        // The lambda captures the position at bind time and reports it only when a listener was
        // supplied.
        holder.mView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClick(position);
            }
        });

        // A new thread is started on every bind because the Picasso get() used by
        // loadImageToBitmap blocks until the image is ready.
        new Thread(() ->
                loadImageToBitmap(film.getCinemaPoster(), new BaseCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap image) {
                        if (holder.mItem != film) {
                            return;
                        }
                        ImageView imageView = (ImageView) holder.mView.findViewById(R.id.related_film_imageview);
                        ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
                        // The height is derived from the current measured width scaled by
                        // POSTER_PROPORTION. Before the view's first measure pass that width is 0,
                        // and so the height is 0.
                        imageParams.height = (int)(imageView.getMeasuredWidth()*Constants.POSTER_PROPORTION);
                        imageView.setImageBitmap(image);
                    }

                    @Override
                    public void onError(Bundle message) {

                    }
                })).start();

        TextView relatedTitle = (TextView) holder.mView.findViewById(R.id.related_film_title_textview);
        relatedTitle.setText(film.getTitle());
        relatedTitle.setGravity(Gravity.CENTER);

        if(ParamountApplication.isTablet())
            relatedTitle.setVisibility(View.GONE);

    }

    /**
     * Runs on the calling worker thread. resize(maxWidth, 0) keeps the aspect ratio, and
     * onlyScaleDown leaves narrower images at their own size. If anything throws, the stack trace
     * is printed and the callback is not invoked.
     */
    private void loadImageToBitmap(String imageUrl, final BaseCallback callback) {
        try {
            int maxWidth = (int) ParamountApplication.getContext().getResources().getDimension(R.dimen.image_related_max_width);
            final Bitmap mImageBmp = Picasso.with(ParamountApplication.getContext()).load(imageUrl).resize(maxWidth, 0).onlyScaleDown().get();

            // Views may be touched only on the main thread, so the result is handed to the main
            // looper instead of being delivered on this worker thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());

            Runnable myRunnable = () -> callback.onSuccess(mImageBmp);
            mainHandler.post(myRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        /**
         * Reassigned on every bind and read by the image callback to detect recycling.
         */
        public Film mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
