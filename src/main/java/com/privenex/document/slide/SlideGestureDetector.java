/*
 * Turns raw touch events from a view into down, move, fling, single-tap and double-tap callbacks
 * on a GestureListener. onTouch is installed as the view's touch listener: ACTION_DOWN keeps a
 * copy of the event in downEvent, ACTION_MOVE measures against that copy to decide whether the
 * touch is still a tap, and ACTION_UP either queues a single-tap message to tapHandler, reports
 * the end of a double tap, or computes velocity and reports a fling. The VelocityTracker is
 * obtained when a gesture starts and recycled on up. The down and previous up copies outlive the
 * gesture so that the next down can be tested as a double tap.
 */
package com.privenex.document.slide;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

public class SlideGestureDetector implements View.OnTouchListener {

    /**
     * System limit in milliseconds between the first up and the second down of a double tap, read
     * once for all instances.
     */
    private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();

    /**
     * Slop distances are kept squared so they can be compared with squared distances without a
     * square root.
     */
    private int doubleTapSlopSq;
    private int touchSlopSq;
    private int maxFlingVelocity;
    private GestureListener listener;
    private VelocityTracker velocityTracker;
    private boolean touchActive;
    private boolean doubleTapPending;
    private boolean tapCandidate;
    private boolean inTapRegion;
    /**
     * Squared radius of 20 units; a finger that moves beyond it stops counting as being in the tap
     * region for a later double-tap test.
     */
    private int tapCancelDistanceSq = 20 * 20;
    /**
     * When true, each down starts outside tap detection, so every move is reported at once and
     * every up goes to the fling branch.
     */
    private boolean doubleTapMode = false;
    private boolean doubleTapEnabled = true;

    private MotionEvent previousUpEvent;
    private MotionEvent downEvent;
    private float lastX;
    private float lastY;

    public interface GestureListener {
        boolean onTouchUp(MotionEvent e);

        boolean onTouchMove(MotionEvent first, MotionEvent second, float distanceX, float distanceY);

        boolean onTouchDown(MotionEvent e);

        boolean onDoubleTapConfirmed(MotionEvent e);

        boolean onDoubleTap(MotionEvent e);

        boolean onFling(MotionEvent first, MotionEvent second, float velocityX, float velocityY);

        boolean onSingleTapConfirmed(MotionEvent e);
    }

    /**
     * Message 1 is the single-tap notice queued on ACTION_UP; it reaches the listener only if no
     * finger is down when it is handled, and any other message code throws.
     */
    private Handler tapHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (listener != null) {
                        if (touchActive == false)
                            listener.onSingleTapConfirmed(downEvent);
                    }
                    break;
                default:
                    throw new RuntimeException("Unknown message " + msg);
            }
        }
    };

    /**
     * A null listener throws at once. The third argument sets doubleTapEnabled, which isDoubleTap
     * checks; it is separate from doubleTapMode, which setDoubleTapMode changes.
     */
    public SlideGestureDetector(Activity act, GestureListener listener, boolean doubletapmode) {
        if (listener != null) {
            this.listener = listener;
        } else {
            throw new NullPointerException("EvAdvanceGestureDetector must not be null");
        }

        doubleTapEnabled = doubletapmode;
        ViewConfiguration configuration = ViewConfiguration.get(act);
        int touchSlop = configuration.getScaledTouchSlop();

        int doubleTapSlop = configuration.getScaledDoubleTapSlop();
        touchSlopSq = touchSlop * touchSlop;
        doubleTapSlopSq = doubleTapSlop * doubleTapSlop;
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * A double tap needs the first touch to have stayed inside the tap region, at most
     * doubleTapTimeout ms between first up and second down, and a squared gap under the slop. With
     * a 300 ms timeout, an up at 1000 and a down at 1200 pass; downs at (100,100) and (110,105)
     * give 100+25=125, which passes for any slop above 11.
     */
    private boolean isDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
        if (inTapRegion == false || !doubleTapEnabled)
            return false;

        long deltaTime = secondDown.getEventTime() - firstUp.getEventTime();
        if (deltaTime > doubleTapTimeout)
            return false;

        int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
        int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
        return (deltaX * deltaX + deltaY * deltaY < doubleTapSlopSq);
    }

    /**
     * Runs on ACTION_CANCEL and drops any queued single tap. The saved down and up events are
     * kept, so the tracker must exist when this is called.
     */
    public void reset() {
        tapHandler.removeMessages(1);

        velocityTracker.recycle();
        velocityTracker = null;
        doubleTapPending = false;
        touchActive = false;
        tapCandidate = false;
        inTapRegion = false;
    }

    public void setDoubleTapMode(boolean mode) {
        doubleTapMode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Each listener result is ORed in, so the touch counts as handled if any callback returned
        // true.
        boolean handled = false;
        final int action = e.getAction();
        final float y = e.getY();
        final float x = e.getX();

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(e);
        final int actionCode = action & MotionEvent.ACTION_MASK;

        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:

                // A queued message means the previous tap has not been delivered yet; removing it
                // lets this down replace the single tap with a possible double tap.
                final boolean wasDownPending = tapHandler.hasMessages(1);

                if (wasDownPending) {
                    tapHandler.removeMessages(1);
                }

                if (downEvent != null &&
                        previousUpEvent != null &&
                        wasDownPending &&
                        isDoubleTap(downEvent, previousUpEvent, e)) {
                    doubleTapPending = true;
                    handled |= listener.onDoubleTap(downEvent);
                }

                // lastX and lastY are the reference point for the scroll distances passed to
                // onTouchMove.
                lastX = x;
                lastY = y;

                if (downEvent != null) downEvent.recycle();
                downEvent = MotionEvent.obtain(e);
                // Pen-style modes skip tap detection, so the first move passes the slop gate
                // straight away.
                if (doubleTapMode) {
                    tapCandidate = false;
                    inTapRegion = false;
                } else {
                    tapCandidate = true;
                    inTapRegion = true;
                }

                touchActive = true;

                handled |= listener.onTouchDown(e);
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are previous minus current, so a finger moving left or up gives
                // positive values.
                final float scrollX = lastX - x;
                final float scrollY = lastY - y;

                // Once a double tap has started, every move is forwarded without a slop check, but
                // lastX and lastY are not updated here.
                if (doubleTapPending) {
                    handled |= listener.onTouchMove(downEvent, e, scrollX, scrollY);
                } else if (tapCandidate) {
                    final int deltaX = (int) (x - downEvent.getX());
                    final int deltaY = (int) (y - downEvent.getY());
                    int distance = (deltaX * deltaX) + (deltaY * deltaY);

                    // With a touch slop of 8, the squared limit is 64; a move of (6,6) gives 72,
                    // so scrolling starts and the pending tap is dropped. Because 72 is below 400,
                    // inTapRegion stays true.
                    if (distance > touchSlopSq) {
                        handled |= listener.onTouchMove(downEvent, e, scrollX, scrollY);
                        lastX = x;
                        lastY = y;
                        tapCandidate = false;

                        tapHandler.removeMessages(1);
                    }

                    if (distance > tapCancelDistanceSq) {
                        inTapRegion = false;
                    }
                } else {
                    handled |= listener.onTouchMove(downEvent, e, scrollX, scrollY);
                    lastX = x;
                    lastY = y;
                }
                break;

            // touchActive is cleared first so that a single-tap message handled later sees the
            // finger as lifted.
            case MotionEvent.ACTION_UP:
                touchActive = false;
                MotionEvent currentUpEvent = MotionEvent.obtain(e);
                if (doubleTapPending) {
                    handled |= listener.onTouchUp(e);
                    handled |= listener.onDoubleTapConfirmed(e);
                } else if (tapCandidate) {
                    handled |= listener.onTouchUp(e);

                    // The message is sent without delay, but it runs only after this call returns,
                    // so the listener gets onTouchUp before onSingleTapConfirmed.
                    tapHandler.sendEmptyMessage(1);
                } else {
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    // The 1000 unit gives velocities in pixels per second, each capped at the
                    // system maximum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    final float velocityY = velocityTracker.getYVelocity();
                    final float velocityX = velocityTracker.getXVelocity();
                    handled |= listener.onFling(downEvent, e, velocityX, velocityY);
                    handled |= listener.onTouchUp(e);
                }

                // The copy of this up is kept for the double-tap timing test on the next down,
                // after the older copy is recycled.
                if (previousUpEvent != null) {
                    previousUpEvent.recycle();
                }

                previousUpEvent = currentUpEvent;
                velocityTracker.recycle();
                velocityTracker = null;
                doubleTapPending = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
        return handled;
    }
}
