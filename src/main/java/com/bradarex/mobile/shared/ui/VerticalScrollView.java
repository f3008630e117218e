package com.bradarex.mobile.shared.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view that leaves a drag starting on its handle view (a multi-line text field) to that
 * view, so the field scrolls its own text.
 */
public class VerticalScrollView extends ScrollView
{
    private View scrollableViewHandle;

    public VerticalScrollView(Context context)
    {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setScrollableViewHandle(View view)
    {
        scrollableViewHandle = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (scrollableViewHandle != null)
        {
            int[] location = new int[2];
            scrollableViewHandle.getLocationOnScreen(location);
            Rect bounds = new Rect(location[0], location[1], location[0] + scrollableViewHandle.getWidth(), location[1] + scrollableViewHandle.getHeight());
            if (bounds.contains((int) ev.getRawX(), (int) ev.getRawY()))
            {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
