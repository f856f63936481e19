package com.ralleria.paramountchannel_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.ralleria.paramountchannel_android.listeners.CustomScrollView;

/**
 * Vertical scroll of the film detail that reports each scroll to its listener and tells when its
 * content has been scrolled to the end (the tweets then load their next page).
 */
public class DetalleScrollView extends ScrollView {

	private CustomScrollView scrollViewListener;

	public DetalleScrollView(Context context) {
		super(context);
	}

	public DetalleScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetalleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setScrollViewListener(CustomScrollView scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	/**
	 * True when the bottom of the content is in view, or there is no content.
	 */
	public boolean isScrollEnd() {
		if (getChildCount() == 0) {
			return true;
		}
		View contenido = getChildAt(getChildCount() - 1);
		return contenido.getBottom() + getPaddingBottom() <= getHeight() + getScrollY();
	}
}
