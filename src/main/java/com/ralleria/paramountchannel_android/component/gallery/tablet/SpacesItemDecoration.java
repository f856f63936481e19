package com.ralleria.paramountchannel_android.component.gallery.tablet;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Leaves the same space (in px) on the left, right and bottom of every item, and above the first
 * row (one item per column of the grid), so the cells of the tablet gallery grid do not touch.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public SpacesItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring cells each add their own side, so a space of 8 leaves 16 px between columns
        // and 8 px at the edges.
        outRect.left = mSpace;
        outRect.right = mSpace;
        outRect.bottom = mSpace;
        // The layout manager must be a StaggeredGridLayoutManager, or this cast throws. A view no
        // longer in the adapter reports -1 and also gets the top space.
        if (parent.getChildAdapterPosition(view) < ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount()) {
            outRect.top = mSpace;
        }
    }
}
