/*
 * Stand-in for the circularviewpager library's adapter (not served here). It shows the items with a
 * copy of the last one before the first and a copy of the first one after the last, so a swipe past
 * either end shows the item that comes round next; CircularViewPagerHandler then moves the pager
 * from the copy to the item itself. A single item gets no copies.
 */
package com.tobishiba.circularviewpager.library;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public abstract class BaseCircularViewPagerAdapter<Item> extends FragmentStatePagerAdapter {

    private final List<Item> items;

    public BaseCircularViewPagerAdapter(FragmentManager fragmentManager, List<Item> items) {
        super(fragmentManager);
        this.items = items;
    }

    protected abstract Fragment getFragmentForItem(Item item);

    @Override
    public Fragment getItem(int position) {
        return getFragmentForItem(items.get(getItemIndex(position)));
    }

    @Override
    public int getCount() {
        return hasCopies() ? items.size() + 2 : items.size();
    }

    boolean hasCopies() {
        return items.size() > 1;
    }

    /**
     * The index in the list of the item shown at a pager position, copies included.
     */
    int getItemIndex(int position) {
        if (!hasCopies()) {
            return position;
        }
        return (position - 1 + items.size()) % items.size();
    }

    /**
     * The pager position of the item itself (not its copy) at an index in the list.
     */
    int getPosition(int itemIndex) {
        return hasCopies() ? itemIndex + 1 : itemIndex;
    }
}
