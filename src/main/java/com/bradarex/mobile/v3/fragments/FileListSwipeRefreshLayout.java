/*
 * Swipe-to-refresh container that tracks whether it is attached to a window and, while it is not,
 * intercepts every touch so none reach its children.
 */
package com.bradarex.mobile.v3.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FileListSwipeRefreshLayout extends SwipeRefreshLayout {
	/**
	 * Set true after the base attach handling and false after the base detach handling; it starts
	 * false, so touches are intercepted until the first attach.
	 */
	private boolean attached;

	public FileListSwipeRefreshLayout(Context context) {
		super(context);
	}

	public FileListSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While detached, consume all touches instead of passing them on
		if (attached)
			return super.onInterceptTouchEvent(ev);
		else
			return true;
	}
}
