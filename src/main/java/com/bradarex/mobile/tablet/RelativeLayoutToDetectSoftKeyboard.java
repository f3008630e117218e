/*
 * A layout that estimates, on each measure pass, whether the soft keyboard is open by comparing
 * the display height with the height it is offered, and reports that to a registered listener.
 * Nothing is measured or reported until setListener supplies a non-null activity.
 */
package com.bradarex.mobile.tablet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayoutToDetectSoftKeyboard extends RelativeLayout {

    Activity activity = null;
    Rect visibleFrame = new Rect();

    public RelativeLayoutToDetectSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (activity != null) {
            int proposedheight = MeasureSpec.getSize(heightMeasureSpec);

            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
            // Only the top offset of the visible frame is subtracted; its bottom edge is not used.
            int screenHeight = visibleFrame.top;



            int diff = activity.getWindowManager().getDefaultDisplay().getHeight() - screenHeight - proposedheight;

            if (keyboardListener != null) {
                // Example: display height 1920, frame top 60 and proposed height 1000 give a diff
                // of 860, reported as showing; a proposed 1800 gives 60, reported as hidden. The
                // listener is called on every measure, not only when the state flips.
                boolean isKeyboardShowing = diff>128;
                keyboardListener.onSoftKeyboardVisibilityChanged(isKeyboardShowing);
            }
        }
        // The specs pass through unchanged; detection only reads them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface SoftKeyboardListener  {
        void onSoftKeyboardVisibilityChanged(boolean opened);
    }

    private SoftKeyboardListener keyboardListener;

    /**
     *
     * @param listener notified when the soft keyboard visibility changes
     * @param activity : SoftKeyboardListener is called only if activity is not null
     */
    public void setListener(SoftKeyboardListener listener, Activity activity) {
        this.keyboardListener = listener;
        this.activity = activity;
    }
}
