/*
 * Spaces the items of a grid laid out by RibbonGridRecyclerViewManager; other layout managers get
 * no offsets. It forces equal start, end and bottom padding on the list. It then splits the width
 * left over after all columns into equal gaps before, between and after the columns, and adds a
 * top gap to every row but the first.
 */
package com.privenex.polariswidget.ribbon.controls.grid;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RibbonGridRecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    private boolean mIsRibbonBar;
    private int mItemWidth;
    private int mItemSpace;

    public RibbonGridRecyclerViewItemDecoration(Context context, boolean isRibbonBar, int itemWidth, int itemSpace) {
        mContext = context;
        mIsRibbonBar = isRibbonBar;
        mItemSpace = itemSpace;
        mItemWidth = itemWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof RibbonGridRecyclerViewManager) {
            int spanCount = ((RibbonGridRecyclerViewManager) layoutManager).getSpanCount();
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;

            // Padding is set only when it differs, so repeated offset queries do not keep
            // re-applying it; clip-to-padding is turned off so items can draw into it.
            if (parent.getPaddingStart() != mItemSpace || parent.getPaddingEnd() != mItemSpace || parent.getPaddingBottom() != mItemSpace) {
                parent.setPadding(mItemSpace, parent.getPaddingTop(), mItemSpace, mItemSpace);
                parent.setClipToPadding(false);
            }

            int parentWidth;
            if (mIsRibbonBar)
                parentWidth = parent.getMeasuredWidth();
            else
                parentWidth = mContext.getResources().getDisplayMetrics().widthPixels;

            int allItemWidth = mItemWidth * spanCount;
            // Example: width 1000, space 10, item width 200 and 4 columns leave 180. With 5 gaps
            // each gap is 36, so column 0 gets left 36 and right 9, column 1 gets 27 and 18, and
            // column 3 gets 9 and 36.
            int remainWidth = parentWidth - mItemSpace * 2 - allItemWidth;
            spanCount = spanCount + 1;
            int spaceWidth = remainWidth / spanCount;
            outRect.left = spaceWidth - (spaceWidth * column / (spanCount - 1));
            outRect.right = (spaceWidth * (column + 1) / (spanCount - 1));

            // spanCount was raised by one above, so this test picks out the first row.
            if (position < spanCount - 1) {
                outRect.top = 0;
            } else {
                outRect.top = mItemSpace;
            }
        }
    }
}
