/*
 * Stand-in for the circularviewpager library's page-change handler (not served here). Added to a
 * ViewPager whose adapter is a BaseCircularViewPagerAdapter, it starts the pager on the first item
 * and, once the pager comes to rest on a copy at either end, moves it without animation to the item
 * itself, so paging past the last item wraps to the first and back past the first to the last. The
 * listener given to setOnPageChangeListener hears of pages by their index in the item list.
 */
package com.tobishiba.circularviewpager.library;

import android.support.v4.view.ViewPager;

public class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {

    /**
     * Longer than a page takes to settle after a swipe or a smooth setCurrentItem.
     */
    private static final long SETTLE_TIME = 600;

    private final ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private boolean movingToItem;
    private final Runnable moveWhenSettled = () -> {
        if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
            moveFromCopyToItem();
        }
    };

    public CircularViewPagerHandler(ViewPager viewPager) {
        this.viewPager = viewPager;
        BaseCircularViewPagerAdapter<?> adapter = getAdapter();
        if (adapter != null && adapter.hasCopies()) {
            viewPager.setCurrentItem(adapter.getPosition(0), false);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        BaseCircularViewPagerAdapter<?> adapter = getAdapter();
        if (listener != null && adapter != null) {
            listener.onPageScrolled(adapter.getItemIndex(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        BaseCircularViewPagerAdapter<?> adapter = getAdapter();
        if (adapter == null || movingToItem) {
            return;
        }
        if (listener != null) {
            listener.onPageSelected(adapter.getItemIndex(position));
        }
        // Selected without a scroll (no animation, or not laid out yet): move on once this
        // selection has finished. Otherwise the move comes when the pager is idle again, or, should
        // that never be reported (a pager that is not drawn), once the page has had time to settle.
        viewPager.removeCallbacks(moveWhenSettled);
        viewPager.postDelayed(moveWhenSettled, scrollState == ViewPager.SCROLL_STATE_IDLE ? 0 : SETTLE_TIME);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            moveFromCopyToItem();
        }
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    private void moveFromCopyToItem() {
        BaseCircularViewPagerAdapter<?> adapter = getAdapter();
        if (adapter == null || !adapter.hasCopies()) {
            return;
        }
        int current = viewPager.getCurrentItem();
        int itemPosition = adapter.getPosition(adapter.getItemIndex(current));
        if (itemPosition != current) {
            movingToItem = true;
            viewPager.setCurrentItem(itemPosition, false);
            movingToItem = false;
        }
    }

    private BaseCircularViewPagerAdapter<?> getAdapter() {
        return viewPager.getAdapter() instanceof BaseCircularViewPagerAdapter
                ? (BaseCircularViewPagerAdapter<?>) viewPager.getAdapter() : null;
    }
}
