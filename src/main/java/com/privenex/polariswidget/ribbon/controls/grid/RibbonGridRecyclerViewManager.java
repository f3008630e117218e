/*
 * A grid layout manager that, when a column width is set, recomputes the span count from the space
 * across its orientation before each layout pass. It reports each finished layout to an optional
 * listener. setColumnWidth must be called before layout for the width to take effect.
 */
package com.privenex.polariswidget.ribbon.controls.grid;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polariswidget.ribbon.LayoutCompleteListener;

public class RibbonGridRecyclerViewManager extends GridLayoutManager {
    private int mColumnWidth;
    private LayoutCompleteListener mLayoutCompleteListener;

    public void setColumnWidth(int columnWidth) {
        mColumnWidth = columnWidth;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state){
        // A width of zero or less keeps the span count passed to the constructor.
        if (mColumnWidth > 0) {
            int availableSpace;
            if (getOrientation() == LinearLayoutManager.VERTICAL)
                availableSpace = getWidth() - getPaddingStart() - getPaddingEnd();
            else
                availableSpace = getHeight() - getPaddingTop() - getPaddingBottom();

            // Example: 1000 px available and 300 px columns give 3.33, rounded to 3. Space under
            // half a column would round to 0, so at least one span is kept.
            setSpanCount(Math.max(1, Math.round((float)availableSpace / mColumnWidth)));
        }

        super.onLayoutChildren(recycler, state);
    }

    public void setLayoutCompleteListener(LayoutCompleteListener listener) {
        mLayoutCompleteListener = listener;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (null != mLayoutCompleteListener) {
            mLayoutCompleteListener.onLayoutComplete();
        }
    }

    public RibbonGridRecyclerViewManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
