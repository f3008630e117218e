/*
 * Caps a relative layout's height at a maxHeight read from the layout attributes, leaving the
 * measured width as it is.
 */
package com.bradarex.mobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bradarex.mobile.tablet.StyleableAttrs;

public class MaxHeightLayout extends RelativeLayout {
	
	private int maxHeight = 0;

	public MaxHeightLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.maxHightView);
		
		// Index 0 of the styleable array; a missing attribute gives 0, which turns the cap off, as
		// does the one-argument constructor.
		maxHeight = array.getDimensionPixelSize(0, 0);
		array.recycle();
	}
	
	public MaxHeightLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.maxHightView);
		
		maxHeight = array.getDimensionPixelSize(0, 0);
		array.recycle();
	}

	public MaxHeightLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures normally first, so children are sized against the uncapped spec; only the
		// reported height is clamped afterwards, and 500 px measured with a 300 px cap reports
		// 300.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (this.maxHeight > 0 && this.getMeasuredHeight() > this.maxHeight) {
			this.setMeasuredDimension(this.getMeasuredWidth(), maxHeight);
		}
	}

}
