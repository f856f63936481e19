/*
 * Lists alert titles as rows and reports delete clicks by row position to a listener. It keeps the
 * caller's list itself rather than a copy, so the caller changes that list and then notifies the
 * adapter. Each row's ID is its position, which lets the owner find a row's holder by position to
 * toggle its spinner.
 */
package com.ralleria.paramountchannel_android.component.settings.alerts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

import java.util.List;

public class AlertsRecyclerAdapter extends RecyclerView.Adapter<AlertsRecyclerAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<String> mItems;
    private OnItemClickListener mOnItemClickListener;

    public AlertsRecyclerAdapter(Context context, List<String> items,
                                 OnItemClickListener onItemClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mItems = items;
        this.mOnItemClickListener = onItemClickListener;
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_alert, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The click listener is replaced on each bind and carries the position this row had when it
     * was bound.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Title
        holder.textViewTitle.setText(mItems.get(position));
        // Delete button
        holder.imageButtonDelete.setOnClickListener(view -> {
            // With a null listener, the delete button does nothing.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onDeleteAlertButtonClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * With stable IDs enabled, the ID is the index, so the third row has ID 2.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.progress_bar_row_alert)
        ProgressBar progressBar;
        @Bind(R.id.txt_row_alert_title)
        TextView textViewTitle;
        @Bind(R.id.btn_row_alert_delete)
        ImageButton imageButtonDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * INVISIBLE rather than GONE keeps the button's space, so the row does not change width
         * while the spinner shows.
         */
        public void showProgress() {
            progressBar.setVisibility(View.VISIBLE);
            imageButtonDelete.setVisibility(View.INVISIBLE);
        }

        public void hideProgress() {
            progressBar.setVisibility(View.INVISIBLE);
            imageButtonDelete.setVisibility(View.VISIBLE);
        }
    }

    public interface OnItemClickListener {
        void onDeleteAlertButtonClick(int position);
    }

}
