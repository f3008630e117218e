/*
 * Leaves room below the end of a RecyclerView list. With a plain linear layout the last item gets
 * a bottom offset and the RecyclerView's bottom padding is set to the spacing. With a grid the
 * padding is set while items within one span count of the end are laid out. Other items reset the
 * padding to zero.
 */
package com.bradarex.mobile.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ListSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacingPx;

    public ListSpacingDecoration(int spacingPx) {
        this.spacingPx = spacingPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int count = state.getItemCount();
        int position = parent.getChildAdapterPosition(view);
        //bottom
        if (parent.getLayoutManager() instanceof LinearLayoutManager && !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            // This branch leaves out GridLayoutManager, which is a subclass of
            // LinearLayoutManager, so grids go to the span-based check below.
            if (count > 0 && position == count - 1) {
                outRect.set(0, 0, 0, this.spacingPx);
                parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingRight(), spacingPx);
            } else {
                parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingRight(), 0);
            }
        } else if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // For example, with 10 items and 3 spans, positions 7, 8 and 9 give 3, 2 and 1 and set
            // the padding, while position 6 gives 4 and resets it.
            if (count - position <= ((GridLayoutManager) parent.getLayoutManager()).getSpanCount()) {
                parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingRight(), spacingPx);
            } else {
                parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingRight(), 0);
            }
        }

    }
}
