/*
 * Gives each row a fixed pixel gap that does not double between neighbours, by leaving out the
 * shared side on all rows but the last.
 */
package com.torritra.helper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The same spacing in pixels around every row: displayMode HORIZONTAL (0) or VERTICAL (1).
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int spacing;
    private int displayMode;

    public EqualSpacingItemDecoration(int spacing, int displayMode) {
        this.spacing = spacing;
        this.displayMode = displayMode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last row also gets the closing edge, so the list ends with the same gap it starts
        // with.
        boolean isLast = parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
        outRect.left = spacing;
        outRect.top = spacing;
        outRect.right = displayMode == HORIZONTAL && !isLast ? 0 : spacing;
        // Example VERTICAL with spacing 8: rows get 8 above and none below, the last 8 below, so
        // each gap is 8.
        outRect.bottom = displayMode == VERTICAL && !isLast ? 0 : spacing;
    }
}
