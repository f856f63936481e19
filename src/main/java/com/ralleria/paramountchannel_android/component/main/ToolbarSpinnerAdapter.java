/*
 * Adapts a list of Category objects for a toolbar Spinner. The closed spinner uses
 * toolbar_selected_spinner_item and shows a title above the selected category's name. Each
 * dropdown row uses toolbar_spinner_item and shows only a name. Each layout keeps its
 * ButterKnife-bound holder in the view's tag. Unlike the day adapter, the title can be changed
 * after construction, and the category list can be read back.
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
import com.ralleria.paramountchannel_android.model.Category;

import java.util.List;

public class ToolbarSpinnerAdapter extends BaseAdapter {

    private String mTitle;
    /**
     * Kept by reference, so items added to or removed from this list show up the next time the
     * spinner asks for views.
     */
    private List<Category> mCategories;
    private LayoutInflater mInflate;

    public ToolbarSpinnerAdapter(Context context, String title, List<Category> categories) {
        mInflate = LayoutInflater.from(context);
        this.mTitle = title;
        this.mCategories = categories;
    }

    @Override
    public int getCount() {
        return mCategories.size();
    }

    @Override
    public Object getItem(int position) {
        return mCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every category reports id 0, so selection has to be mapped back through getCategories by
        // position.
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
        // With categories named ["Action", "Drama"] and position 0, the closed spinner shows the
        // current title with "Action" under it.
        selectedViewHolder.name.setText(mCategories.get(position).getName());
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
        selectedViewHolder.name.setText(mCategories.get(position).getName());
        return convertView;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * getView reads the title only when it binds a view, so the new text appears after the spinner
     * next redraws its selected view.
     */
    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Returns the list itself rather than a copy, so changes made through it affect what the
     * adapter shows.
     */
    public List<Category> getCategories() {
        return mCategories;
    }

    /**
     * Holds the name label of a dropdown row.
     */
    static class ItemViewHolder {

        @Bind(R.id.spinner_name) TextView name;

        public ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the title and name labels of the closed spinner.
     */
    static class SelectedViewHolder {

        @Bind(R.id.spinner_title) TextView title;
        @Bind(R.id.spinner_name) TextView name;

        public SelectedViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
