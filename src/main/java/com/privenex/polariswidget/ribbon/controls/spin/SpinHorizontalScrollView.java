/*
 * A horizontal scroller whose only child is a ViewGroup. setAdapter fills that child with one view
 * per adapter item. setCenter then smooth-scrolls so that a chosen item sits in the middle of the
 * visible area.
 */
package com.privenex.polariswidget.ribbon.controls.spin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class SpinHorizontalScrollView extends HorizontalScrollView {

    Context mContext;
    int mPrevIndex = 0;

    public SpinHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setSmoothScrollingEnabled(true);
    }

    public SpinHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The first child must already be a ViewGroup. Each call appends views, so calling it twice
     * adds a second set.
     */
    public void setAdapter(SpinHorizontalScrollViewAdapter adapter) {
        ViewGroup linearLayout = (ViewGroup) getChildAt(0);

        int size = adapter.getCount();

        for (int i = 0; i < size; i++) {
            // Passing null as convertView makes the adapter build a new view for each position.
            View view = adapter.getView(i, null, linearLayout);
            linearLayout.addView(view);
        }
    }

    /**
     * index must be a valid child position in the first child. The item's centre is scrolled to
     * the centre of the viewport.
     */
    public void setCenter(int index) {
        ViewGroup linearLayout = (ViewGroup) getChildAt(0);
        View itemView = linearLayout.getChildAt(index);

        // Example: an item with left 300 and width 100 in a 400-wide viewport gives a target of
        // 300 + 50 - 200 = 150.
        smoothScrollTo(itemView.getLeft() + itemView.getWidth() / 2 - getWidth() / 2, 0);

        mPrevIndex = index;
    }
}
