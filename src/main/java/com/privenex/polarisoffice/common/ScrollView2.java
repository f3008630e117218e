package com.privenex.polarisoffice.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * The chart data table's scroll view: it brings the selected cell into view.
 */
public class ScrollView2 extends ScrollView {

	/** The cell the table has selected; set by the chart data screen. */
	public View mSelectedView;

	public ScrollView2(Context context) {
		super(context);
	}

	public ScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollView2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** Scrolls so the selected cell is fully shown; nothing happens without one. */
	public void scrollToSelectedView() {
		View selected = mSelectedView;
		if (selected == null || selected.getParent() == null)
			return;
		Rect rect = new Rect();
		selected.getDrawingRect(rect);
		offsetDescendantRectToMyCoords(selected, rect);
		smoothScrollBy(0, computeScrollDeltaToGetChildRectOnScreen(rect));
	}
}
