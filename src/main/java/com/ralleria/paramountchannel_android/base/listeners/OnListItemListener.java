/*
 * Callback contract for reporting a tapped list item by its position.
 */
package com.ralleria.paramountchannel_android.base.listeners;

public interface OnListItemListener {

    void onItemClick(int position);
}
