package com.bradarex.design4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.bradarex.mvvm.ViewModelRegistry;

/**
 * SlidingPaneLayout whose touch handling depends on the action handler's network state; while that
 * state is false, the panes stop sliding.
 */
public class ShareFileSlidingPaneLayout extends SlidingPaneLayout {

    public ShareFileSlidingPaneLayout(Context context) {
        super(context);
    }

    public ShareFileSlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareFileSlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The network state must hold a non-null Boolean, since the cast unboxes it. While it is
        // false, every touch is intercepted so this layout's onTouchEvent handles it instead of
        // the children.
        if (!(boolean)ViewModelRegistry.getNavigationViewModel().getNetworkState().getValue()) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * While the network state is off, touch events are handed to the first child,
     * and to the second child if the first one does not handle them.
     */

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!(boolean)ViewModelRegistry.getNavigationViewModel().getNetworkState().getValue())
        {
            // If the first child does not accept the touch event, offer it to the second child.
            if (!getChildAt(0).dispatchTouchEvent(ev)) {
                // Shifts x by the first child's width so it is relative to a second child laid out
                // to its right. Example: first child 300 px wide, touch at x=420 gives x=120 for
                // the second child.
                ev.offsetLocation(-getChildAt(0).getWidth(), 0);
                getChildAt(1).dispatchTouchEvent(ev);
            }
            // The event is always consumed, whichever child took it.
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

}
