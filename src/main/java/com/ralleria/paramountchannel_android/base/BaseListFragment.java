package com.ralleria.paramountchannel_android.base;

/**
 * Base fragment for lists.
 * This class may be implemented by any fragment that contains a submodule, for example, menu items
 */

public class BaseListFragment extends BaseFragment {

    /**
     * The position is the index of the pressed cell in the list.
     */
    public interface ListCallback {
        /**
         * Method triggered when a cell is pressed on a list
         * @param position -the item list position in where was pressed
         */
        void onItemClick(int position);
    }
}
