/*
 * Callback for scroll changes in the two detail scroll views, one overload per view type, passing
 * the new and previous left and top offsets.
 */
package com.ralleria.paramountchannel_android.listeners;

import com.ralleria.paramountchannel_android.view.DetalleHorizontalScrollView;
import com.ralleria.paramountchannel_android.view.DetalleScrollView;

public interface CustomScrollView {

    void	onScrollChanged(DetalleHorizontalScrollView view, int l, int t, int oldl, int oldt);
    void	onScrollChanged(DetalleScrollView view, int l, int t, int oldl, int oldt);

}
