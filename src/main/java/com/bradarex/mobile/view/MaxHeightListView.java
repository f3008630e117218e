/*
 * Limits a list view's height by shrinking the height spec before the list measures itself, with
 * the cap read from the ListViewMaxHeight attribute.
 */
package com.bradarex.mobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.bradarex.mobile.tablet.StyleableAttrs;

public class MaxHeightListView extends ListView {
    private final int maxHeight;
    
    public MaxHeightListView(Context context) {
        this(context, null);
    }
    
    public MaxHeightListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public MaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		if (attrs != null) {
		    TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableAttrs.ListViewMaxHeight);
		    // Without the attribute the default Integer.MAX_VALUE never falls below the spec size,
		    // so no cap applies; with no attrs at all, 0 turns it off too.
		    maxHeight = array.getDimensionPixelSize(0, Integer.MAX_VALUE);
		    array.recycle();
		} else {
		    maxHeight = 0;
		}
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the parent's mode and replaces only the size: a cap of 300 with AT_MOST 800
        // becomes AT_MOST 300. An UNSPECIFIED spec with size 0 stays uncapped.
        int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        if (maxHeight > 0 && maxHeight < measuredHeight) {
            int hMode = View.MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, hMode);
        }
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
