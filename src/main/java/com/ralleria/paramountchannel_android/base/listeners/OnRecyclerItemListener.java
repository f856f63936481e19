/*
 * Callback through which a recycler row reports a tap by its position.
 */
package com.ralleria.paramountchannel_android.base.listeners;

public interface OnRecyclerItemListener {

    void onItemClick(int position);
}
