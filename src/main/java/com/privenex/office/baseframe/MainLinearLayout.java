/*
 * Root LinearLayout that, on each measure pass, first caps two panel children so that the visible
 * children fit in its own measured height, then sets keyboardShown when the height offered by the
 * parent is more than sizeThreshold pixels below the display height cached for the current
 * orientation. onMeasure reads that display height once per orientation, records the orientation,
 * and judges the height only when the orientation is the same as on the previous pass;
 * isKeyboardShown returns the last verdict. onSizeChanged separately posts a delayed task that
 * resets the memo view to the memo_layout_height dimension when it is taller in landscape or
 * shorter in portrait.
 */
package com.privenex.office.baseframe;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;

public class MainLinearLayout extends LinearLayout
{
    /**
     * Looked up again on every onSizeChanged; the posted resize tasks read this field when they
     * run, so they act on the latest lookup.
     */
    private View memoLayout = null;
    /**
     * Created once and then reused, so removeCallbacks can cancel a pending run of this exact
     * object before the next post.
     */
    private Runnable portraitResizeTask = null;
    private Runnable landscapeResizeTask = null;
    private Context context = null;
    /**
     * Pixels the offered height must fall below the cached display height before keyboardShown
     * becomes true.
     */
    private int sizeThreshold = 150;
    /**
     * Stays false until two measure passes in the same orientation see the height change and pass
     * the threshold test.
     */
    private boolean keyboardShown = false;

    // -1 until the first measure pass
    @Deprecated
    private int lastOrientation = -1;

    /**
     * Read from the default display on the first portrait pass and never reread; -1 means not read
     * yet.
     */
    @Deprecated
    private int portraitHeight = -1;
    @Deprecated
    private int landscapeHeight = -1;
    /**
     * Buffer reused by both Display.getSize calls, which overwrite it each time.
     */
    private Point screenSize = new Point();

    public MainLinearLayout(Context context)
    {
        this(context, null);
    }

    public MainLinearLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MainLinearLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Not recomputed here, so the value can lag until the next measure pass runs.
     */
    public boolean isKeyboardShown() { return keyboardShown; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Children must be measured first, because the loop below sums their measured heights.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // LinearLayout measures a child that follows the weighted document view against the whole
        // height, so the phone's calculator and ribbon panel (its drop-down page as tall as it may
        // be) would run below the bottom by the bars above them: each gets the room the others leave.
        for (int id : new int[] { R.id.main_ribbon_panel_layout, R.id.calculator_layout }) {
            View panel = findViewById(id);
            // over starts at minus this layout's height and adds each child that is not GONE, so a
            // positive value is the overflow; it is recomputed for each id, so the second panel
            // sees the first panel's reduced height. Example: layout 1000 and children 600, 300
            // and 250 give over = 150, and a panel measured at 250 is remeasured AT_MOST 100 at
            // its current width.
            int over = -getMeasuredHeight();
            for (int i = 0; i < getChildCount(); i++)
                over += getChildAt(i).getVisibility() == GONE ? 0 : getChildAt(i).getMeasuredHeight();
            // A missing panel or no overflow leaves the measure as it is; Math.max keeps the spec
            // at zero or more when the overflow is larger than the panel.
            if (panel != null && over > 0)
                panel.measure(MeasureSpec.makeMeasureSpec(panel.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, panel.getMeasuredHeight() - over), MeasureSpec.AT_MOST));
        }

        // The context is cached on the first pass and reused after that.
        if (context == null) {
            context = getContext();
        }

        if (context == null)
        {
            CMLog.e("MainLinearLayout", "[onMeasure] context is null.");
            // Without a context the display cannot be read, so keyboardShown keeps its previous
            // value.
            return;
        }

        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            // getSize reports the size in the current orientation, so each orientation gets its
            // own cache, filled the first time a pass runs in that orientation.
            if (portraitHeight == -1) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (wm != null) {
                    Display display = wm.getDefaultDisplay();
                    if (display != null) {
                        display.getSize(screenSize);
                        portraitHeight = screenSize.y;
                    }
                }
            }
        }
        else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            if(landscapeHeight == -1) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (wm != null) {
                    Display display = wm.getDefaultDisplay();
                    if (display != null) {
                        display.getSize(screenSize);
                        landscapeHeight = screenSize.y;
                    }
                }
            }
        }

        // lastOrientation is updated before the early returns, so the pass after a rotation
        // compares against the new orientation.
        int oldOrientation = this.lastOrientation;
        int currentOrientation = configuration.orientation;
        this.lastOrientation = configuration.orientation;
        // The first pass only records the orientation; there is no earlier height to compare with
        // yet.
        if( oldOrientation == -1 )
            return;

        // On a rotation pass the old and new heights belong to different orientations, so
        // keyboardShown is left unchanged.
        if( oldOrientation != currentOrientation)
            return;

        // The layout counts as shrunk when its height drops more than sizeThreshold below the screen height
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int i_OldHeight = this.getHeight();
        // Both branches apply the same test; the direction of change only decides that the test
        // runs. Example: portraitHeight 1920 and threshold 150 mark the keyboard shown when the
        // offered height is below 1770. Equal old and new heights skip both branches and keep the
        // previous value.
        if( i_OldHeight > measuredHeight ) {
            if( this.lastOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if( measuredHeight < this.landscapeHeight - this.sizeThreshold )
                    keyboardShown = true;
                else
                    keyboardShown = false;
            } else if( this.lastOrientation == Configuration.ORIENTATION_PORTRAIT) {
                if( measuredHeight < this.portraitHeight - this.sizeThreshold )
                    keyboardShown = true;
                else
                    keyboardShown = false;
            }
        } else if( i_OldHeight < measuredHeight) {
            if( this.lastOrientation == Configuration.ORIENTATION_PORTRAIT) {
                if( measuredHeight < this.portraitHeight - this.sizeThreshold )
                    keyboardShown = true;
                else
                    keyboardShown = false;
            } else if( this.lastOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if( measuredHeight < this.landscapeHeight - this.sizeThreshold )
                    keyboardShown = true;
                else
                    keyboardShown = false;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        final String TAG = "[MainLinearLayout]";
        CMLog.v(TAG, "[onSizeChanged]" + oldh + "->" + h);
        // The memo panel (the one MemoManager sizes) is looked up on each change, as it may be added later.
        memoLayout = findViewById(R.id.text_content_view);
        // Runs only for a real, nonzero height change while the memo view is on screen.
        if (h > 0 && h != oldh && memoLayout != null && memoLayout.isShown())
        {
            int memoHeight = memoLayout.getHeight();

            // In landscape only a memo view taller than the default is reset.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                // Shrink the memo layout back to its default height
                if (memoHeight <= getResources().getDimensionPixelSize(R.dimen.memo_layout_height))
                    return;

                if (landscapeResizeTask == null)
                {
                    this.landscapeResizeTask = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) memoLayout.getLayoutParams();
                            params.height = getResources().getDimensionPixelSize(R.dimen.memo_layout_height);
                            memoLayout.setLayoutParams(params);
                        }
                    };
                }

                // Both tasks are cancelled so that at most one reset is pending and the last size
                // change decides which orientation's task runs.
                removeCallbacks(landscapeResizeTask);
                removeCallbacks(portraitResizeTask);

                // The params change is deferred by 100 ms instead of being made inside
                // onSizeChanged, which runs during layout.
                postDelayed(landscapeResizeTask, 100);
            }
            else
            {
                // In portrait only a memo view shorter than the default is raised to it.
                if (memoHeight >= getResources().getDimensionPixelSize(R.dimen.memo_layout_height))
                    return;

                if (portraitResizeTask == null)
                {
                    portraitResizeTask = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) memoLayout.getLayoutParams();
                            params.height = getResources().getDimensionPixelSize(R.dimen.memo_layout_height);
                            memoLayout.setLayoutParams(params);
                        }
                    };
                }

                removeCallbacks(landscapeResizeTask);
                removeCallbacks(portraitResizeTask);

                postDelayed(portraitResizeTask, 100);
            }
        }
    }
}
