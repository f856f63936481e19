/*
 * Adapts a list of day strings for a toolbar Spinner. The closed spinner uses
 * toolbar_selected_spinner_item and shows the fixed title above the selected day. Each dropdown
 * row uses toolbar_spinner_item and shows only the day. Each layout keeps its ButterKnife-bound
 * holder in the view's tag, so a reused view skips the lookup.
 */
package com.ralleria.paramountchannel_android.component.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

import java.util.List;

public class ToolbarDaySpinnerAdapter extends BaseAdapter {

    /**
     * Shown unchanged above whichever day is selected; it is set only by the constructor.
     */
    private String mTitle;
    /**
     * Kept by reference, so getCount and the two view methods read its contents as they are when
     * called.
     */
    private List<String> mDays;
    private LayoutInflater mInflate;

    public ToolbarDaySpinnerAdapter(Context context, String title, List<String> days) {
        mInflate = LayoutInflater.from(context);
        this.mTitle = title;
        this.mDays = days;
    }

    @Override
    public int getCount() {
        return mDays.size();
    }

    @Override
    public Object getItem(int position) {
        return mDays.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every day reports id 0, so selection has to be read by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectedViewHolder selectedViewHolder;
        // A tagged convertView already holds a SelectedViewHolder, which saves inflating the
        // layout and binding its views again.
        if (convertView != null && convertView.getTag() != null) {
            selectedViewHolder = (SelectedViewHolder) convertView.getTag();
        } else {
            convertView = mInflate.inflate(R.layout.toolbar_selected_spinner_item, null);
            selectedViewHolder = new SelectedViewHolder(convertView);
            convertView.setTag(selectedViewHolder);
        }
        selectedViewHolder.title.setText(mTitle);
        // With days ["Mon", "Tue"] and position 1, the closed spinner shows the title with "Tue"
        // under it.
        selectedViewHolder.name.setText(mDays.get(position));
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder selectedViewHolder;
        // A tagged view is cast to ItemViewHolder, so it must come from this method's own
        // toolbar_spinner_item layout.
        if (convertView != null && convertView.getTag() != null) {
            selectedViewHolder = (ItemViewHolder) convertView.getTag();
        } else {
            convertView = mInflate.inflate(R.layout.toolbar_spinner_item, null);
            selectedViewHolder = new ItemViewHolder(convertView);
            convertView.setTag(selectedViewHolder);
        }
        selectedViewHolder.name.setText(mDays.get(position));
        return convertView;
    }

    /**
     * Holds the day label of a dropdown row.
     */
    static class ItemViewHolder {

        @Bind(R.id.spinner_name) TextView name;

        public ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the title and day labels of the closed spinner.
     */
    static class SelectedViewHolder {

        @Bind(R.id.spinner_title) TextView title;
        @Bind(R.id.spinner_name) TextView name;

        public SelectedViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
