/*
 * A grid view that grows to the height of all its rows and centres its columns horizontally. The
 * first layout works out equal side padding from the column and spacing widths, and the next draw
 * applies that padding once.
 */
package com.privenex.polariswidget.ribbon.controls.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.GridView;

public class RibbonGridView extends GridView {
    private boolean mPaddingInitialized = false;
    private boolean mPaddingSet = false;
    private int mPaddingStart = 0;
    private int mPaddingEnd = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mPaddingSet && mPaddingInitialized) {
            // Top and bottom padding are set to zero here.
            this.setPadding(mPaddingStart, 0, mPaddingEnd, 0);
            mPaddingSet = true;
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (!mPaddingInitialized) {
            int columnCount = this.getNumColumns();
            int itemTotalWidth = this.getColumnWidth() * columnCount + this.getHorizontalSpacing() * (columnCount - 1);
            // Example: 1000 px wide, 3 columns of 200 and spacing 20 give 640, so each side gets
            // 500 - 320 = 180.
            mPaddingStart = ((r - l) / 2) - (itemTotalWidth / 2);
            mPaddingEnd = mPaddingStart;
            mPaddingInitialized = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height this large lets the grid measure every row instead of fitting the
        // parent. Shifting by two keeps the size within the bits a measure spec holds.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public RibbonGridView(Context context) {
        super(context);
    }

    public RibbonGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RibbonGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
