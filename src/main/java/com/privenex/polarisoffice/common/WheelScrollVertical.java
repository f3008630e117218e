/*
 * Turns a vertical ScrollView into a snapping number wheel around a WheelViewVertical child, which
 * supplies the row height and the data. A selection request clamps an index, stores it in the
 * child and scrolls to index times row height, either at once or through a java.util.Timer task
 * that posts scrollTo calls back through a Handler. Each scroll change restarts a 200 ms check.
 * Once the offset stops changing, the wheel snaps to the nearest row if it is off target and
 * reports the child's position to the scroll listener. initView or setView must supply the child
 * before any selection call, and a selection made before the view is sized is held and replayed
 * after onSizeChanged.
 */
package com.privenex.polarisoffice.common;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;

import java.util.ArrayList;
import java.util.TimerTask;

public class WheelScrollVertical extends ScrollView {
    private String LOG_CAT = "WheelScrollVertical";
    private WheelViewVertical mView;
    /**
     * Index waiting for a usable layout, or -1 when none is pending. It is set while the viewport
     * height is 0 or the child is shorter than the viewport, and onSizeChanged replays it.
     */
    private int mInstantSelection = -1;
    /**
     * Offset the last selection aimed at. onScrollEnd compares the resting offset with it to
     * decide whether to snap.
     */
    private int mTargetY;

    /**
     * Latest offset seen by onScrollChanged. -1 means no scroll is in progress, so the next change
     * counts as a start.
     */
    private int mFinalY = -1;
    protected java.util.Timer mScrollTimer = null;
    /**
     * Guards mScrollTimer, which startTimer replaces from the calling thread and the task clears
     * from the timer thread.
     */
    Object mTimerSyncObj = new Object();

    public interface OnItemScrollListener {
        void onItemScroll(int selectedItem);
    }

    public interface OnItemSelectListener {
        void onItemSelect(int selectedItem);
    }

    protected OnItemScrollListener onItemScrollListener;
    protected OnItemSelectListener onItemSelectListener;

    public WheelScrollVertical(Context context, AttributeSet attr) {
        super(context, attr);
        setSmoothScrollingEnabled(true);

        mTimerHandler = new Handler();
        // Runs 200 ms after the last scroll change. The scroll counts as ended only if the offset
        // still equals the last recorded one, and mFinalY is reset so the next change starts a new
        // scroll.
        mTimerRunnable = new Runnable() {
            public void run() {
                if (mFinalY == WheelScrollVertical.this.getScrollY()) {
                    onScrollEnd(mFinalY);
                    mFinalY = -1;
                }
            }

        };
    }

    private void onScrollEnd(int y) {
        CMLog.v(LOG_CAT, "onScrollEnd " + y);
        // When resting off target, for example after a fling, this rounds to the nearest row and
        // animates there. That animation ends on mTargetY and takes the else branch, so the
        // listener is told again.
        if (mTargetY != y) {
            int posi = mView.getChildPosition(getScrollY());
            setSelection(posi);
            if (onItemScrollListener != null) {
                onItemScrollListener.onItemScroll(mView.getCurrentPosition());
            }
            return;
        } else {
            if (onItemScrollListener != null) {
                onItemScrollListener.onItemScroll(mView.getCurrentPosition());
            }
        }
    }

    private void onScrollStart(int fromY) {
        CMLog.v(LOG_CAT, "onScrollStart :" + fromY);
    }

    private void scrollToPosition(int posi, boolean timer) {
        // The target is the row index times one row height, so row 3 with 40 px rows gives 120.
        mTargetY = mView.getChildScrollDistance(posi);
        CMLog.d(LOG_CAT, "scrollToPosition ==>mTargetY:" + mTargetY + "," + getScrollY());
        if (mTargetY == getScrollY()) {
            return;
        }
        if (timer) {
            timerScrollY(mTargetY);
        } else {
            // An immediate jump is skipped while this view is under 3 px tall, but mTargetY has
            // already been updated.
            if (getHeight() < 3) {
                CMLog.d(LOG_CAT, "returned");
                return;
            }
            scrollTo(0, mTargetY);
        }
    }

    private void setSelection(int selectedItem) {

        if (selectedItem < 0)
            selectedItem = 0;
        if (selectedItem > mView.getDataCount() - 1)
            selectedItem = mView.getDataCount() - 1;

        mView.setCurrentPosition(selectedItem);

        int vh = this.getHeight();
        int ch = mView.getHeight();

        // Until the viewport has a height and the child is at least as tall, the index is only
        // stored, and onSizeChanged later applies it through setSelectionDirect.
        if (0 == vh || ch < vh) {
            mInstantSelection = selectedItem;
        } else {
            mInstantSelection = -1;
            scrollToPosition(selectedItem, true);
        }
    }

    private void timerScrollY(final int y) {
        startTimer(getScrollY(), y);
    }

    public int getData() {
        return mView.getData(mView.getCurrentPosition());
    }

    public int getData(int index) {
        return mView.getData(index);
    }

    public int getIndex(int value) {
        return mView.indexOf(value);
    }

    public int getMaxDataIndex() {
        return mView.getDataCount() - 1;
    }

    public int getSelectedItemPosition() {
        return mView.getCurrentPosition();
    }

    public WheelViewVertical getView() {
        return mView;
    }

    public void goEnd() {
        setSelection(mView.getDataCount() - 1);
    }

    /**
     * Moves up by count rows, clamped at 0, and animates. Unlike setSelection, it scrolls without
     * checking whether layout is ready.
     */
    public void goLeft(int count) {
        int gopos = mView.getCurrentPosition() - count;
        if (gopos < 0)
            gopos = 0;
        if (gopos != mView.getCurrentPosition()) {
            mView.setCurrentPosition(gopos);
            scrollToPosition(gopos, true);
        }
    }

    /**
     * Mirror of goLeft, clamped at the last index.
     */
    public void goRight(int count) {
        int gopos = mView.getCurrentPosition() + count;
        if (gopos > mView.getDataCount() - 1) {
            gopos = mView.getDataCount() - 1;
        }
        if (gopos != mView.getCurrentPosition()) {
            mView.setCurrentPosition(gopos);
            scrollToPosition(gopos, true);
        }
    }

    public void goStart() {
        setSelection(0);
    }

    public void initView(Context cxt, ArrayList<Integer> data, boolean isInteger, int textSizeSelection, int textSizeSide, int nLineCnt) {
        // Finds the child by id inside this view, so this must run after inflation and before any
        // selection or scroll handling.
        mView = (WheelViewVertical)findViewById(R.id.wheel_view);

        mView.init(this, data, isInteger, textSizeSelection, textSizeSide, nLineCnt);
    }

    private Handler mTimerHandler;

    private Runnable mTimerRunnable;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if(isEnabled() == false) {
            return;
        }

        // A change while mFinalY is -1 begins a new scroll. Each change reschedules the end check,
        // so the check only runs once the offset has held still for 200 ms.
        if (mFinalY==-1) {
            onScrollStart(oldt);
        }
        mFinalY=t;
        mTimerHandler.removeCallbacks(mTimerRunnable);
        mTimerHandler.postDelayed(mTimerRunnable,200);

        super.onScrollChanged(l, t, oldl, oldt);
        // Redraws the child around the new offset with 100 px margins above and below, because its
        // rows are painted relative to this view's scroll position.
        mView.invalidate(new Rect(0,t-100,mView.getWidth()+20,t+mView.getHeight()+100));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Posting lets getHeight report the new size. setParentHeight derives the row height and
        // resizes the child, and the inner post runs on a later pass so a pending selection comes
        // after that.
        post(new Runnable() {
            public void run() {
                if (mView == null)
                    return;
                mView.setParentHeight(getHeight());
                post(new Runnable() {
                    public void run() {
                        if (mInstantSelection != -1) {
                            setSelectionDirect(mInstantSelection);
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A disabled wheel consumes touches so that the scroll view cannot be dragged.
        if(isEnabled() == false) {
            return true;
        }

        return super.onTouchEvent(ev);
    }

    public void setOnItemScrollListener(OnItemScrollListener onItemScrollListener) {
        this.onItemScrollListener = onItemScrollListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public void setSelectionDirect(int selectedItem) {

        if (selectedItem < 0)
            selectedItem = 0;
        if (selectedItem > mView.getDataCount() - 1)
            selectedItem = mView.getDataCount() - 1;

        mView.setCurrentPosition(selectedItem);

        int vh = this.getHeight();
        int ch = mView.getHeight();

        // Same deferral rule as setSelection, but the scroll jumps at once with no animation.
        if (0 == vh || ch < vh) {
            mInstantSelection = selectedItem;
        } else {
            mInstantSelection = -1;
            scrollToPosition(selectedItem, false);
        }
    }

    public void setView(WheelViewVertical view) {
        mView = view;
    }

    /**
     * Replaces any running animation with a new task on a 30 ms period. The distance is compared
     * with this view's height to choose the short smooth curve, and the child's visible height is
     * passed as the unit for the step count.
     */
    public void startTimer(int nFromY, int nToY) {
        int nRange;

        if (nFromY == nToY) {
            return;
        }

        synchronized (mTimerSyncObj) {
            if (mScrollTimer != null) {
                mScrollTimer.cancel();
                mScrollTimer = null;
            }

            if (mScrollTimer == null) {
                mScrollTimer = new java.util.Timer();
                nRange = getHeight();
                int nHeight = mView.getVisibleHeight();
                if (Math.abs(nFromY - nToY) < nRange) {
                    mScrollTimer.schedule(new ScrollTimerTask(true, nFromY, nToY, nHeight), 30, 30);
                } else {
                    mScrollTimer.schedule(new ScrollTimerTask(false, nFromY, nToY, nHeight), 30, 30);
                }
            }
        }
    }

    /**
     * Runs on the timer thread, computes mPos from the elapsed time in 30 ms phases, and posts
     * scrollTo through mHandler, which is bound to the thread that built the task.
     */
    class ScrollTimerTask extends TimerTask {

        int mFrom;
        int mTo;
        int mPos;
        int mUnitHeight;
        float mAccel;
        long mStartTime;

        long mScrollInterval = 600;

        java.util.Timer mTimer;

        double mPosArray[] = new double[22];

        int mCnt = 0;
        // UI change event
        Runnable mShowRunnable = new Runnable() {
            @Override
            public void run() {
                scrollTo(0, mPos);
            }
        };

        protected Handler mHandler = new Handler();

        ScrollTimerTask(boolean smooth, int nFrom, int nTo, int unitheight) {
            // Distance in units of unitheight, rounded to the nearest. For example, 230 px with a
            // 40 px unit gives 5.75 + 0.5, which truncates to 6 and selects the table path.
            mCnt = (int)((float)Math.abs(nFrom - nTo) / unitheight + 0.5);
            if (mCnt >= 5) {
                mScrollInterval = 600;

                // On the table path each phase places mPos this many unit heights short of mTo,
                // falling from 5 at phase 0 to 0 at phase 20, the last phase before 600 ms ends
                // the task.
                mPosArray[0] = 5;
                mPosArray[1] = 4.94;
                mPosArray[2] = 4.82;
                mPosArray[3] = 4.64;
                mPosArray[4] = 4.40;
                mPosArray[5] = 4.10;
                mPosArray[6] = 3.80;
                mPosArray[7] = 3.50;
                mPosArray[8] = 3.20;
                mPosArray[9] = 2.85;
                mPosArray[10] = 2.50;
                mPosArray[11] = 2.15;
                mPosArray[12] = 1.80;
                mPosArray[13] = 1.50;
                mPosArray[14] = 1.20;
                mPosArray[15] = 0.90;
                mPosArray[16] = 0.60;
                mPosArray[17] = 0.36;
                mPosArray[18] = 0.18;
                mPosArray[19] = 0.06;
                mPosArray[20] = 0;
                mPosArray[21] = 0;
            } else {
                if (smooth) {
                    mScrollInterval = 300;
                    // The acceleration is set so half the distance is covered at half time: after
                    // 150 ms, 150² × mAccel / 2 equals (nTo − nFrom) / 2.
                    mAccel = (float) (nTo - nFrom) / (150 * 150);
                } else {
                    mScrollInterval = 600;
                    // Same rule as the smooth case, with 300 ms halves of a 600 ms run.
                    mAccel = (float) (nTo - nFrom) / (300 * 300);
                }
            }
            mStartTime = System.currentTimeMillis();
            // Keeps this task's own timer, so a task superseded by a later startTimer can tell
            // that it no longer owns mScrollTimer.
            mTimer = mScrollTimer;
            mFrom = nFrom;
            mTo = nTo;
            mUnitHeight = unitheight;

        }

        public void run() {
            // The phase comes from wall-clock time rather than a tick count, so delayed ticks skip
            // ahead instead of stretching the animation.
            int phase = (int) ((System.currentTimeMillis() - mStartTime) / 30);

            // The last phase evaluated lands exactly on mTo, because xx is 0 or the table entry is
            // 0. The tick that stops the timer applies mTo again, since late ticks may skip it.
            if (phase > mScrollInterval / 30) {
                synchronized (mTimerSyncObj) {
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    // Only the current task clears mScrollTimer and snaps to its target. A
                    // superseded task just cancels its own timer.
                    if (mScrollTimer == mTimer) {
                        mScrollTimer = null;
                        mPos = mTo;
                        mHandler.post(mShowRunnable);
                    }
                }
            } else {
                if (mScrollInterval == 300) {
                    // Phases 0–5 accelerate from mFrom and phases 6–10 mirror that curve backwards
                    // from mTo. Going from 0 to 100, mAccel is 100/22500, so phase 5 gives 50 and
                    // phase 10 gives exactly 100.
                    if (phase > 5) {

                        int xx = 10 - phase;
                        mPos = (int) (mTo - ((Math.pow((xx * 30), 2) * mAccel) / 2));
                    } else {
                        mPos = (int) (mFrom + ((Math.pow((phase * 30), 2) * mAccel) / 2));
                    }
                } else {
                    if (mCnt >= 5) {
                        if (mTo > mFrom) {
                            // When moving down, the remaining distance is subtracted from mTo.
                            // When moving up, it is added above mTo.
                            mPos = mTo - (int) (mPosArray[phase] * (float) mUnitHeight);
                        } else {
                            mPos = (int) (mPosArray[phase] * (float) mUnitHeight)
                                    + mTo;
                        }
                    } else {
                        if (phase > 10) {
                            int xx = 20 - phase;
                            mPos = (int) (mTo - ((Math.pow((xx * 30), 2) * mAccel) / 2));
                        } else {
                            mPos = (int) (mFrom + ((Math.pow((phase * 30), 2) * mAccel) / 2));
                        }
                    }
                }
                mHandler.post(mShowRunnable);
            }
        }
    }

}
