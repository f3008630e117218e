/*
 * Sits between a view and a TouchListener. It takes raw touches, hover events and callbacks from
 * the platform GestureDetector and ScaleGestureDetector, and turns them into listener calls. The
 * paths share mTouchState, which onDoubleTap sets to 1, onFling to 2, onLongPress to 3, onScale to
 * 4 and onScaleBegin to 5; it returns to 0 on scale end or on release of the finger. A Handler
 * delays work: message 0 confirms a single tap after the double-tap timeout, and message 1
 * delivers a delayed tap one second after a release or a hover exit. The engine's current pen type
 * and the lock flag decide whether onTouch does its own slop-guarded handling or hands the event
 * to dispatchTouch.
 */
package app.editor.touch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityManager;

import com.privenex.office.evengine.EvInterface;
import com.privenex.util.CMLog;

import app.recent.WriterDocType;

public class TouchGestureDetector implements View.OnTouchListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener, View.OnHoverListener {

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates the detector, and that thread must have one.
     */
    private class GestureHandler extends Handler
    {
        GestureHandler()
        {

        }

        @Override
        public void handleMessage(Message message)
        {
            Bundle bundle;
            switch(message.what)
            {
            case 0:
                // Message 0 fires doubleTapTimeout after a down that did not complete a double
                // tap. It is skipped while the finger is still down, and it reports the stored
                // first-down copy.
                if(mGestureDetectListener != null && !mStillDown)
                    mGestureDetectListener.onSingleTapConfirmed(mLastEvent1);
                break;

            case 1:
                if(!tapSuppressed)
                {
                    MotionEvent tapEvent = (MotionEvent)message.getData().getParcelable("MotionEvent");
                    // arg1 holds the pen type at send time. If the pen type changes during the
                    // one-second wait, the delayed tap is dropped.
                    if(mGestureDetectListener != null && message.arg1 == getCurrentPenType())
                        mGestureDetectListener.onDelayedTap(tapEvent);
                }
                break;

            case 3:
                // Forwards the event bundled with message 3 as a cancel.
                bundle = message.getData();
                MotionEvent cancelEvent = (MotionEvent)bundle.getParcelable("MotionEvent");
                if(mGestureDetectListener != null)
                    mGestureDetectListener.onCancel(cancelEvent);
                break;

            }
        }

    }

    /**
     * onDown2, onUp, onTapUp, onPreTouch, onDelayedTap and onCancel are driven by the raw-event
     * handling and the handler. onDoubleTap, onFling, onLongPress and the scale methods come
     * through the platform detectors. onDrag comes from both paths.
     */
    public interface TouchListener
    {
        boolean onUp(MotionEvent event);

        boolean onDrag(MotionEvent e, MotionEvent e2, float distanceX, float distanceY);

        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        void onLongPress(MotionEvent e);

        boolean onDoubleTap(MotionEvent event);

        boolean onSingleTapConfirmed(MotionEvent event);

        boolean onScale(ScaleGestureDetector detector);

        boolean onScaleBegin(ScaleGestureDetector detector);

        void onScaleEnd(ScaleGestureDetector detector);

        boolean onDown2(MotionEvent e);

        boolean onTapUp(MotionEvent event);

        boolean onPreTouch(MotionEvent event);

        public boolean onDelayedTap(MotionEvent event);

        public boolean onCancel(MotionEvent event);
    }



    private static final int STATUS_UNKNOWN = 0;
    /**
     * Read once, when the class loads, from the platform's default double-tap timeout.
     */
    private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    /**
     * When true, the platform GestureDetector gets no events, and moves in onTouch only track the
     * position.
     */
    private boolean gestureSuppressed;
    private View mGestureDetectView;
    protected GestureDetector gestureDetector;
    protected ScaleGestureDetector scaleDetector;
    protected TouchListener mGestureDetectListener;
    private GestureHandler handler;
    private Context mCtx;
    /**
     * A private copy of the latest down event, owned by this class and recycled before it is
     * replaced.
     */
    private MotionEvent mLastEvent1;
    /**
     * When true, it blocks delayed taps, the onPreTouch call and the scale detector.
     */
    private boolean tapSuppressed;
    private boolean mIsInteractionlocked;
    /**
     * Like mMinFlingVelocity, -1 means not yet loaded. init fills both on first use through the
     * getters.
     */
    private int mTouchSlop;
    private int mMinFlingVelocity;
    protected long mTouchStartTime;
    protected int mTouchState;
    /**
     * A private copy of the latest up event. isDoubleTapGesture uses it as the first tap's release
     * time.
     */
    private MotionEvent mLastEvent2;
    /**
     * Cleared once a move leaves the touch slop around the down point. While it is set, moves are
     * not dragged.
     */
    private boolean mInTapRegion;
    /**
     * Cleared once a move goes more than 20 px from the down point. isDoubleTapGesture then
     * rejects the next down as a double tap.
     */
    private boolean mInBiggerTapRegion;
    private boolean mStillDown;
    private float mGestureEventLastPosX;
    private float mGestureEventLastPosY;
    /**
     * Slops are kept squared so squared distances can be compared without a square root. For
     * example, a slop of 8 px is stored as 64.
     */
    private int mTapSlopSquare;
    private int mDoubleTapSlopSquare;

    public TouchGestureDetector(Context context, View view, TouchListener listener) {
        mTouchState = STATUS_UNKNOWN;
        mTouchStartTime = 0L;
        gestureSuppressed = false;
        mIsInteractionlocked = false;
        mTouchSlop = -1;
        mMinFlingVelocity = -1;
        handler = new GestureHandler();
        mGestureDetectListener = null;
        mCtx = null;
        tapSuppressed = false;
        // The handler is already built when this check runs, but the detectors and the listener
        // are not.
        if(listener == null)
            throw new NullPointerException("EvAdvanceGestureDetector must not be null");
        mCtx = context;
        mGestureDetectView = view;
        gestureDetector = new GestureDetector(mCtx, this);
        scaleDetector = new ScaleGestureDetector(mCtx, this);
        gestureDetector.setOnDoubleTapListener(this);
        mGestureDetectListener = listener;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(mCtx);
        int tapSlop = viewConfiguration.getScaledTouchSlop();
        int tapDoubleSlop = viewConfiguration.getScaledDoubleTapSlop();
        mTapSlopSquare = tapSlop * tapSlop;
        mDoubleTapSlopSquare = tapDoubleSlop * tapDoubleSlop;
    }

    private int getCurrentPenType() {
        // Document type code 5 reads the engine's PDF pen mode. Every other code reads the general
        // pen type.
        boolean isPdf = WriterDocType.getInstance().getDocTypeCode() == 5;

        return isPdf ? EvInterface.getInterface().IGetPDFPenMode() : EvInterface.getInterface().IGetPenType();
    }

    private void init()
    {
        ViewConfiguration vc = ViewConfiguration.get(mCtx);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
    }

    /**
     * True only for pen types 1, 5, 8, 9 and 10 while interaction is unlocked. In that state
     * onTouch hands events to dispatchTouch, and onDoubleTap, onFling and onLongPress return
     * without acting.
     */
    private boolean isGestureReady()
    {
        boolean gestureReadyFlag = false;
        switch(getCurrentPenType())
        {
            case 1:
            case 5:
            case 8:
            case 9:
            case 10:
                gestureReadyFlag = true;
                break;
        }

        return gestureReadyFlag && !mIsInteractionlocked;
    }

    /**
     * Types 0, 1, 5 and 8 all fall through to the same lock test. Any other type, or a locked
     * state, keeps the scale detector from seeing events.
     */
    private boolean isMyTouch()
    {
        boolean mytouchFlag = false;
        switch(getCurrentPenType())
        {
            case 0:
            case 1:
            case 5:
            case 8:
            if(!mIsInteractionlocked)
                mytouchFlag = true;
        }
        return mytouchFlag;
    }


    /**
     * The touch path for gesture-ready pen modes. Multi-touch is cancelled or swallowed. A single
     * finger drags on every move with no slop check, and each release schedules a delayed tap.
     */
    public final boolean dispatchTouch(View view, MotionEvent event)
    {
        float y = event.getY();
        float x = event.getX();
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        int pointerCount = event.getPointerCount();

        CMLog.d("SEOYEON", "e.getY() = " + event.getY() + "e.getX() = " + event.getX() + " action = " + action);



        if(pointerCount > 1)
        {
            // A second finger landing becomes onCancel. Any other multi-pointer event is consumed
            // by returning true.
            if(action == MotionEvent.ACTION_POINTER_DOWN && mGestureDetectListener != null)
                return mGestureDetectListener.onCancel(event);
            else
                return true;
        }

        // Scaling in progress
        if(mTouchState == 4)
        {
            // State 4 lasts from the first onScale until onScaleEnd sets it back to 0, so raw
            // events are refused for the whole pinch.
            return false;
        }

        // A double-tap or long-press state that sees an action other than down, up or move, such
        // as a pointer change, falls back to idle.
        if((mTouchState == 1 || mTouchState == 3) && action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_MOVE)
        {
            CMLog.d("EvAdvanceGestureDetector", (new StringBuilder("Oops!! mTouchState = ")).append(mTouchState).toString());
            CMLog.d("SEOYEON", (new StringBuilder("Oops!! mTouchState = ")).append(mTouchState).toString());
            mTouchState = 0;
        }

        switch(action)
        {
        case MotionEvent.ACTION_DOWN:
          {

              // A new down removes any pending single-tap confirmation. It schedules a fresh one
              // unless this down completes a double tap with the stored down and up. So when a
              // second down lands within the timeout and slop, the first tap never gets
              // onSingleTapConfirmed.
              boolean hadPendingTap = handler.hasMessages(0);
              if(hadPendingTap)
                  handler.removeMessages(0);
              if(mLastEvent1 == null || mLastEvent2 == null || !hadPendingTap || !isDoubleTapGesture(mLastEvent1, mLastEvent2, event))
              {
                  handler.sendEmptyMessageDelayed(0, doubleTapTimeout);
              }
              mGestureEventLastPosX = x;
              mGestureEventLastPosY = y;
              if(mLastEvent1 != null)
                  mLastEvent1.recycle();
              // The event is copied because the platform may reuse the original after dispatch.
              // The old copy is recycled first so it is not leaked.
              mLastEvent1 = MotionEvent.obtain(event);
              mInTapRegion = true;
              mInBiggerTapRegion = true;
              mStillDown = true;
              if(mGestureDetectListener != null)
                  return mGestureDetectListener.onDown2(event);
              break;
          }
        case MotionEvent.ACTION_UP:
            {
                mStillDown = false;
                MotionEvent lastMotion = MotionEvent.obtain(event);
                // onUp runs before any state checks, and its result is what the method returns.
                boolean handled = mGestureDetectListener != null && mGestureDetectListener.onUp(event);
                if(mTouchState == 1)
                {
                    handler.removeMessages(0);

                    // The double tap counts only if the finger lifts within 350 ms of the second
                    // down that onDoubleTap recorded. For example, start 1000 and up 1300 gives
                    // 300, so onTapUp runs; up 1400 gives 400, so the event is only logged.
                    if (event.getEventTime() - mTouchStartTime < 350L) {
                        if (mGestureDetectListener != null)
                            mGestureDetectListener.onTapUp(event);
                    } else
                        CMLog.d("EvAdvanceGestureDetector", (new StringBuilder("Double tap canceled, endTime - startTime = ")).append(event.getEventTime() - mTouchStartTime).toString());
                }

                mTouchState = STATUS_UNKNOWN;
                if(mLastEvent2 != null)
                    mLastEvent2.recycle();
                mLastEvent2 = lastMotion;
                if(!tapSuppressed)
                {
                    // Only the newest release keeps a pending delayed tap. It is tagged with the
                    // current pen type and sent one second later.
                    handler.removeMessages(1);
                    Bundle data = new Bundle();
                    data.putParcelable("MotionEvent", lastMotion);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.setData(data);
                    msg.arg1 = getCurrentPenType();
                    handler.sendMessageDelayed(msg, 1000L);
                }
                return handled;
                }

        case MotionEvent.ACTION_MOVE:
          {
              // Distance is the previous position minus the current one, so moving right or down
              // gives negative values, the same sign as the platform's onScroll.
              float distanceX = mGestureEventLastPosX - x;
              float distanceY = mGestureEventLastPosY - y;
              if(event.getPointerCount() == 1)
              {
                  // The position is updated before dragging, so the next move measures only its
                  // own step.
                  mGestureEventLastPosX = x;
                  mGestureEventLastPosY = y;
                  return mGestureDetectListener.onDrag(mLastEvent1, event, distanceX, distanceY);
              }
              break;
          }
        case MotionEvent.ACTION_CANCEL:
            // A cancel clears the pending single tap and the still-down flag, reports onCancel and
            // consumes the event.
            cancelPendingTap();
            if(mGestureDetectListener != null)
                mGestureDetectListener.onCancel(event);
            return true;
        }

        return false;
    }

    /**
     * Removes only message 0. A delayed tap already scheduled as message 1 stays queued.
     */
    public void cancelPendingTap() {
        handler.removeMessages(0);
        mStillDown = false;
    }

    public float getLastX()
    {
        return mGestureEventLastPosX;
    }

    public float getLastY()
    {
        return mGestureEventLastPosY;
    }

    public int getMinFlingVelocity()
    {
        if(mMinFlingVelocity < 0)
            init();
        return mMinFlingVelocity;
    }

    /**
     * firstDown is the first down, firstUp its up, and secondDown the new down. For
     * example, with a double-tap slop of 100 px (square 10000), downs 60 px apart in x and 80 px
     * in y give 3600 + 6400 = 10000. That is not below the limit, so it is not a double tap.
     * Coordinates are truncated to int before subtracting.
     */
    protected boolean isDoubleTapGesture(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
        // The new down is checked before the regions are reset, so this flag still tells whether
        // the previous touch stayed within 20 px.
        if(!mInBiggerTapRegion)
            return false;
        // The gap is measured from the first release to the second down, not between the two
        // downs.
        if(secondDown.getEventTime() - firstUp.getEventTime() > doubleTapTimeout)
            return false;
        int dx = (int)firstDown.getX() - (int)secondDown.getX();
        int dy = (int)firstDown.getY() - (int)secondDown.getY();
        return dx * dx + dy * dy < mDoubleTapSlopSquare;
    }

    public boolean isPressActive()
    {
        // True only while a finger is down in a gesture-ready pen mode.
        boolean pressEnableFlag = isGestureReady();
        return pressEnableFlag && mStillDown;
    }

    public void release()
    {
        if(gestureDetector != null)
            gestureDetector.setOnDoubleTapListener(null);
        mGestureDetectView = null;
        gestureDetector = null;
        mGestureDetectListener = null;
        // Clearing every message stops delayed taps and confirmations from firing afterwards. With
        // the listener null, the guarded callbacks do nothing.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e)
    {
        CMLog.d("EvAdvanceGestureDetector", "mTouchState = STATUS_DOUBLETAP");
        // Gesture-ready modes ignore the platform double tap and leave the state alone. Otherwise
        // the state and start time are set for the 350 ms check on release.
        if(isGestureReady())
            return false;
        mTouchState = 1;
        mTouchStartTime = e.getEventTime();
        return mGestureDetectListener != null && mGestureDetectListener.onDoubleTap(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2,
            float velocityX, float velocityY)
    {
        if(isGestureReady())
            return false;
        // No release handling reads state 2; the next up resets it to 0.
        mTouchState = 2;
        return mGestureDetectListener != null && e1 != null && e2 != null && mGestureDetectListener.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onHover(View view, MotionEvent event)
    {
        switch(event.getAction())
        {
        case MotionEvent.ACTION_HOVER_MOVE:
        case MotionEvent.ACTION_HOVER_ENTER:
            // Hover move or enter cancels a pending delayed tap, as a new down does in onTouch.
            if(handler.hasMessages(1))
            {
                handler.removeMessages(1);
            }
            break;

        case MotionEvent.ACTION_SCROLL:
        default:
            break;

        case MotionEvent.ACTION_HOVER_EXIT:
            // Hover exit schedules a delayed tap from a copy of the exit event, tagged with the
            // current pen type. Hover events are always consumed.
            handler.removeMessages(1);
            Bundle data = new Bundle();
            data.putParcelable("MotionEvent", MotionEvent.obtain(event));
            Message msg = new Message();
            msg.what = 1;
            msg.setData(data);
            msg.arg1 = getCurrentPenType();
            handler.sendMessageDelayed(msg, 1000L);
            break;
        }
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        if(isGestureReady())
            return;
        // Removing the single-tap confirmation stops a long press from also reporting a confirmed
        // tap. A long press during a double tap is ignored.
        handler.removeMessages(0);
        if(mGestureDetectListener != null && mTouchState != 1)
        {
            mTouchState = 3;
            mGestureDetectListener.onLongPress(motionEvent);
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        CMLog.d("SEOYEON", "onScale");
        // Set on every scale step, which makes dispatchTouch refuse raw events until onScaleEnd.
        mTouchState = 4;
        return mGestureDetectListener != null && mGestureDetectListener.onScale(detector);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        CMLog.d("SEOYEON", "onScaleBegin");
        // State 5 is not one of the states the raw paths test, so the first onScale is what starts
        // blocking dispatchTouch.
        mTouchState = 5;
        return mGestureDetectListener != null && mGestureDetectListener.onScaleBegin(detector);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
        CMLog.d("SEOYEON", "onScaleEnd");
        // Returns to idle so the raw paths resume after the pinch.
        mTouchState = 0;
        if(mGestureDetectListener != null)
            mGestureDetectListener.onScaleEnd(detector);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY)
    {
        EvInterface iface = EvInterface.getInterface();
        // Pen type 8 blocks scrolling. This reads the engine's general pen type even for PDF
        // documents.
        boolean scrollEnableFlag = !(iface.IGetPenType() == 8);
        return scrollEnableFlag && mGestureDetectListener != null && mGestureDetectListener.onDrag(e1, e2, distanceX, distanceY);
    }

    @Override
    public final void onShowPress(MotionEvent motionevent)
    {
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    /**
     * The entry point for the view's touches. Events from any other view, or arriving after
     * release, are ignored and return false.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        boolean isAccessibility = false;

        // Touch exploration is checked on every event. It decides only whether a long-press
        // release on document type 2 reports a tap-up.
        AccessibilityManager accessibilityManager = (AccessibilityManager) mCtx.getSystemService(Context.ACCESSIBILITY_SERVICE);

        boolean isAccessibilityEnabled = accessibilityManager.isEnabled();
        boolean isExploreByTouchEnabled = accessibilityManager.isTouchExplorationEnabled();

        if( isAccessibilityEnabled && isExploreByTouchEnabled )
        {
            isAccessibility = true;
        }

        // Each new down cancels a pending delayed tap and notifies onPreTouch, unless taps are
        // suppressed.
        if(event.getAction() == MotionEvent.ACTION_DOWN && !tapSuppressed)
        {
            if(handler.hasMessages(1))
                handler.removeMessages(1);
            if(mGestureDetectListener != null)
                mGestureDetectListener.onPreTouch(event);
        }
        if(view == mGestureDetectView && gestureDetector != null)
        {
            if(!gestureSuppressed)
            {
                // Fed before the raw switch, so onDoubleTap and onLongPress can set mTouchState
                // before the checks below read it.
                gestureDetector.onTouchEvent(event);
            }
            if(!tapSuppressed && isMyTouch())
                scaleDetector.onTouchEvent(event);
            // Gesture-ready modes leave here, after both platform detectors have already seen the
            // event.
            if(isGestureReady())
                return dispatchTouch(view, event);

            float y = event.getY();
            float x = event.getX();
            int action = event.getAction() & MotionEvent.ACTION_MASK;


            if((mTouchState == 1 || mTouchState == 3) && action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_MOVE)
            {
                CMLog.d("EvAdvanceGestureDetector", (new StringBuilder("Oops!! mTouchState = ")).append(mTouchState).toString());
                CMLog.d("SEOYEON", (new StringBuilder("Oops!! mTouchState = ")).append(mTouchState).toString());
                mTouchState = 0;
            }
            switch(action)
            {
            case MotionEvent.ACTION_DOWN:
              {
                boolean hadPendingTap = handler.hasMessages(0);
                if(hadPendingTap)
                    handler.removeMessages(0);
                if(mLastEvent1 == null || mLastEvent2 == null || !hadPendingTap || !isDoubleTapGesture(mLastEvent1, mLastEvent2, event))
                {
                    handler.sendEmptyMessageDelayed(0, doubleTapTimeout);
                }
                mGestureEventLastPosX = x;
                mGestureEventLastPosY = y;
                if(mLastEvent1 != null)
                    mLastEvent1.recycle();
                mLastEvent1 = MotionEvent.obtain(event);
                mInTapRegion = true;
                mInBiggerTapRegion = true;
                mStillDown = true;
                if(mGestureDetectListener != null)
                    return mGestureDetectListener.onDown2(event);
                break;
                }
            case MotionEvent.ACTION_UP:
                {

                    mStillDown = false;


                    MotionEvent lastMotion = MotionEvent.obtain(event);

                    boolean handled = mGestureDetectListener != null && mGestureDetectListener.onUp(event);
                    // Applies the same 350 ms double-tap rule as dispatchTouch. This path
                    // schedules no delayed tap on release.
                    if(mTouchState == 1) {
                        handler.removeMessages(0);

                        if (event.getEventTime() - mTouchStartTime < 350L) {
                            if (mGestureDetectListener != null)
                                mGestureDetectListener.onTapUp(event);
                        } else
                            CMLog.d("EvAdvanceGestureDetector", (new StringBuilder("Double tap canceled, endTime - startTime = ")).append(event.getEventTime() - mTouchStartTime).toString());
                    }
                    else if (mTouchState == 3) {
                        // Releasing a long press on doc type 2 taps up only while touch exploration is on
                        if (WriterDocType.getInstance().getDocTypeCode() != 2
                                || isAccessibility) {
                            if (mGestureDetectListener != null)
                                mGestureDetectListener.onTapUp(event);
                        }
                    }

                    // Every release returns to idle, whatever gesture was active.
                    mTouchState = 0;
                    if(mLastEvent2 != null)
                        mLastEvent2.recycle();
                    mLastEvent2 = lastMotion;
                    return handled;
                }
            case MotionEvent.ACTION_MOVE:
              {
                  float distanceX = mGestureEventLastPosX - x;
                  float distanceY = mGestureEventLastPosY - y;
                  // While gestures are suppressed, the position is only tracked, so lifting
                  // suppression does not cause one large jump.
                  if(gestureSuppressed)
                  {
                      mGestureEventLastPosX = x;
                      mGestureEventLastPosY = y;
                  } else
                  if(event.getPointerCount() == 2 || (event.getPointerCount() == 1 && (mTouchState == 1 || mTouchState == 3)))
                  {
                      if(mInTapRegion)
                      {
                          // Distance is measured from the down point, not from the last position.
                          // For example, with a slop square of 64, a move of 6 and 6 gives 72,
                          // which leaves the tap region and starts the drag.
                          int dx = (int)(x - mLastEvent1.getX());
                          int dy = (int)(y - mLastEvent1.getY());
                          int distanceSquare = dx * dx + dy * dy;
                          if(distanceSquare > mTapSlopSquare)
                          {
                              mGestureEventLastPosX = x;
                              mGestureEventLastPosY = y;
                              mInTapRegion = false;
                              handler.removeMessages(0);
                              if(mGestureDetectListener != null && event.getPointerCount() != 2)
                                  return mGestureDetectListener.onDrag(mLastEvent1, event, distanceX, distanceY);
                          }
                          // Reached when no drag was returned above. Going more than 20 px from
                          // the down point (400 squared) rules this touch out as a double tap's
                          // first tap.
                          if(distanceSquare > 400)
                              mInBiggerTapRegion = false;
                          return false;
                      }
                      // Outside the tap region, moves under 1 px on both axes are ignored and the
                      // position is kept, so small steps add up until one reaches 1 px.
                      if(!(Math.abs(distanceX) >= 1.0F) && !(Math.abs(distanceY) >= 1.0F))
                          return false;
                      mGestureEventLastPosX = x;
                      mGestureEventLastPosY = y;
                      // Two-finger moves update the position but never drag.
                      if(mGestureDetectListener == null || event.getPointerCount() == 2)
                          return false;
                  } else
                  {
                      // Ordinary single-finger moves never drag here. They only leave the tap
                      // region and cancel the pending single tap, because scrolling comes through
                      // the platform onScroll.
                      if(event.getPointerCount() == 2 && mGestureDetectListener != null)
                          return false;
                      if(mInTapRegion)
                      {
                          int dx = (int)(x - mLastEvent1.getX());
                          int dy = (int)(y - mLastEvent1.getY());
                          if(dx * dx + dy * dy > mTapSlopSquare)
                          {
                              mInTapRegion = false;
                              cancelPendingTap();
                          }
                      }
                      return false;
                  }
                  // Reached only for one finger in the double-tap or long-press state after it has
                  // left the tap region.
                  return mGestureDetectListener.onDrag(mLastEvent1, event, distanceX, distanceY);
              }
            case MotionEvent.ACTION_CANCEL:
                cancelPendingTap();
                if(mGestureDetectListener != null)
                    mGestureDetectListener.onCancel(event);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger cancels the pending single tap.
                cancelPendingTap();
                break;
            }

        }
        // The raw path returns false unless one of the cases above returned earlier.
        return false;
    }

    public void setGestureSuppressed(boolean flag)
    {
        gestureSuppressed = flag;
    }

    public void setInteractionLocked(boolean flag)
    {
        mIsInteractionlocked = flag;
    }

    public void setLongPressEnabled(boolean flag)
    {
        // Does nothing after release, because the platform detector has been cleared.
        if(gestureDetector != null)
            gestureDetector.setIsLongpressEnabled(flag);
    }

    public void setTapSuppressed(boolean flag)
    {
        tapSuppressed = flag;
    }

    public int getTouchSlop() {
        // Loads the slop lazily. This value is separate from the squared tap slop set in the
        // constructor.
        if(mTouchSlop < 0)
            init();
        return mTouchSlop;
    }

}
