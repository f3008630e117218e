/*
 * Grid view that measures its full content height and, once ordering is enabled for a hue palette,
 * draws children in an order picked from a fixed table. setDrawingOrder picks a table row and
 * redraws.
 */
package com.privenex.polariswidget.ribbon.controls.colorpalette;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ColorPaletteGridView extends GridView {
	/**
	 * Row k draws children 0 to k-1 in order, then 12 down to k, so child k is drawn last and
	 * appears on top; row 3 is 0,1,2,12,11,...,3. Rows have 13 entries, so indexing holds for up
	 * to 13 children and a row index of 0 to 12.
	 */
	private static final int[][] DRAWING_ORDER = { { 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0 },
			{ 0, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1 },
			{ 0, 1, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2 },
			{ 0, 1, 2, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3 },
			{ 0, 1, 2, 3, 12, 11, 10, 9, 8, 7, 6, 5, 4 },
			{ 0, 1, 2, 3, 4, 12, 11, 10, 9, 8, 7, 6, 5 },
			{ 0, 1, 2, 3, 4, 5, 12, 11, 10, 9, 8, 7, 6 },
			{ 0, 1, 2, 3, 4, 5, 6, 12, 11, 10, 9, 8, 7 },
			{ 0, 1, 2, 3, 4, 5, 6, 7, 12, 11, 10, 9, 8 },
			{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 12, 11, 10, 9 },
			{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 12, 11, 10 },
			{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 11 },
			{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 } };

	private int mCurrentDrawingOrder;

	public ColorPaletteGridView(Context context) {
		super(context);
	}

	public ColorPaletteGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColorPaletteGridView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// Consulted only after setChildrenDrawingOrderEnabled(true); i is the draw step and the
		// result is the child index drawn at that step.
		return DRAWING_ORDER[mCurrentDrawingOrder][i];
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST height of Integer.MAX_VALUE >> 2 fits the size bits of a measure spec and
		// lets the grid report the height of all its rows.
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
	}

	public void setDrawingOrder(int drawingOrder) {
		mCurrentDrawingOrder = drawingOrder;
		invalidate();
	}

	/**
	 * Passing false leaves any earlier enabled ordering in place.
	 */
	public void setHueColorPalette(boolean isHueColorPalette) {
		if (isHueColorPalette) {
			this.setChildrenDrawingOrderEnabled(true);
		}
	}
}
