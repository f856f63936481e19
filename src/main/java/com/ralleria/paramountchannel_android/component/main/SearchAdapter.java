/*
 * Backs the search results list, turning each Search into one TextView row that shows its title. A
 * tap on a row reports that row's position to the OnListItemListener given to the constructor. The
 * list is kept by reference, so getCount and getView read its contents at the moment they run.
 */
package com.ralleria.paramountchannel_android.component.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.listeners.OnListItemListener;
import com.ralleria.paramountchannel_android.model.Search;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private OnListItemListener mListener;
    private List<Search> mSearchList;

    public SearchAdapter(List<Search> searchList, OnListItemListener listener) {
        mListener = listener;
        this.mSearchList = searchList;
    }

    @Override
    public int getCount() {
        return mSearchList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSearchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the listener identifies results by position alone.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView view;
        // A previous row is reused only when it carries a tag; otherwise a fresh row_search
        // TextView is inflated.
        if (convertView != null && convertView.getTag() != null) {
            view = (TextView) convertView;
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            view = (TextView) layoutInflater.inflate(R.layout.row_search, null);
        }
        view.setText(mSearchList.get(position).getTitle());

        // A new listener is attached on every bind, so a row rebound from position 2 to position 5
        // reports 5 when tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position);
            }
        });

        return view;
    }
}
