/*
 * Keeps one optional listener and, after the platform's own scroll handling, passes each new and
 * old offset to it along with this view, so a receiver shared by several rows can tell which one
 * moved.
 */
package com.ralleria.paramountchannel_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.ralleria.paramountchannel_android.listeners.CustomScrollView;

/**
 * Horizontal scroll that reports each scroll to its listener, so the rows of the tablet TV guide
 * can scroll together.
 */
public class DetalleHorizontalScrollView extends HorizontalScrollView {

	/**
	 * Null until setScrollViewListener is called; while null, the view still scrolls but nothing
	 * is reported.
	 */
	private CustomScrollView scrollViewListener;

	public DetalleHorizontalScrollView(Context context) {
		super(context);
	}

	public DetalleHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetalleHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Holds a single listener: a later call replaces the previous one, and null stops the reports.
	 */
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
}
