/*
 * Base touch handler for a page surface: it installs a TouchGestureDetector as the view's touch
 * and hover listener and turns detected gestures into engine calls, leaving most callbacks as
 * no-ops for subclasses to override. Shared fields such as gestureState, lastPoint and scale hold
 * gesture state across events, and this class itself sets gestureState on double tap, fling and
 * long press. Engine config is loaded before the detector exists, and release drops the detector
 * and the config.
 */
package app.editor.touch;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.SurfaceView;

import app.input.LongPressKeyHandler;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;

public abstract class TouchHandler implements TouchGestureDetector.TouchListener {
    protected long lastEventTime;
    protected TouchGestureDetector touchListener;
    protected EV.CONFIG_INFO configInfo;

    protected boolean panning;
    protected boolean scrollEnabled;
    protected GestureState gestureState = GestureState.NONE;
    protected boolean enabled = true;
    protected int activePointer = 0;
    protected float scale = 1.0f;
    protected PointF lastPoint = new PointF(0,0);
    protected long downTime = 0;
    protected float lastPressure = 0.0f;
    protected PageDirection pageDirection = PageDirection.NONE;
    protected Point startPoint = new Point();

    public enum PageDirection {
        NONE,
        PREV,
        NEXT
    }

    /**
     * Divisors and a distance limit that onFling uses to turn fling velocity into an engine flick
     * amount.
     */
    public enum FlingThreshold {
        OVER_DISTANCE (500),
        OVER_VELOCITY (13),
        NORMAL_VELOCITY (15);

        private final int value;

        FlingThreshold(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum GestureState {
        // Touch Gesture State
        NONE,
        DOWN,
        DRAG,
        PINCH_ZOOM,
        FLING,
        LATE_DRAG,
        DOUBLE_TAP,
        LONG_PRESS,
        CHANGE_SCALE_DOWN,

        // Pen Gesture State
        MULTI_TOUCH_MOVE,
        PEN_PANNING,
        PEN_SCALE,

        // Common
        CHANGE_SCALE,
        CHANGE_SCALE_END,
    }

      public TouchHandler(Context context, SurfaceView view) {
          // Runs first so configInfo is already set when the detector starts delivering events.
          loadConfig();
          this.touchListener = new TouchGestureDetector(context, view, this);
          view.setOnTouchListener(touchListener);
          view.setOnHoverListener(touchListener);
    }

    public void release() {
        this.touchListener.release();
        this.touchListener = null;
        this.configInfo = null;
    }

    public void loadConfig() {
        configInfo = EvInterface.getInterface().EV().getConfigInfo();
    }

    /**
     * Example: clamp(12, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0; min is checked first, so
     * with min above max a low value still returns min.
     */
    protected int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        } else {
            return value;
        }
    }

    /**
     * Returns 0 to 255, and an out-of-range historyPos such as -1 reads the current pressure. Only
     * the "sec_e-pen" device keeps its reading, scaled by its own maximum; any other device
     * reports full pressure. Example: reading 0.5 with max 1.0 gives 0.5 * 256 = 128, and reading
     * 1.0 gives 256, capped to 255.
     */
    public int normalizePressure(MotionEvent event, int historyPos) {
        // maps pen pressure 0~1 to 0~255
        float undefined_pressure = 1.0f;
        float pen_max_pressure = undefined_pressure;

        float pen_pressure;
        if (historyPos < 0 || historyPos >= event.getHistorySize())
            pen_pressure = event.getPressure();
        else
            pen_pressure = event.getHistoricalPressure(historyPos);

        // If reading the device fails, the raw reading is kept and scaled against a maximum of
        // 1.0.
        try {
            if (event.getDevice().getName().equals("sec_e-pen")) {
                pen_max_pressure = event.getDevice().getMotionRange(MotionEvent.AXIS_PRESSURE).getMax();
            } else {
                pen_pressure = undefined_pressure;
            }
        }
        catch (Exception e) {
        }

        // convert to touch pressure
        final float kMax = 255 ; // maximum supported pressure
        int pressure = (int)(pen_pressure * (float) ((kMax + 1.0) / pen_max_pressure));
        return (pressure <= kMax) ? pressure : (int)kMax;
    }

    public void sendHidAction(int nAction, int x, int y, int nMode, int param1, int param2) {
        // The modifier code sent is 0 with no key, 17 for Ctrl, 16 for Shift alone (17 already has
        // the 0x10 bit set), and 4097 when both are held.
        int ctrlKey = LongPressKeyHandler.isCtrlHeld() ? 17 : 0;
        int shiftKey = LongPressKeyHandler.isShiftHeld() ? ctrlKey | 0x10 : ctrlKey;
        int key = LongPressKeyHandler.isCtrlHeld() && LongPressKeyHandler.isShiftHeld() ? 4097 : shiftKey;

        EvInterface.getInterface().IHIDAction(nAction, x, y, key, param1, param2);
    }

    @Override
    public boolean onPreTouch(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // A double tap is sent as HID action 3, with the event time and normalized pressure as the
        // two extra parameters.
        sendHidAction(3, (int)e.getX(), (int)e.getY(), 0, (int)e.getEventTime(), normalizePressure(e, -1));
        this.gestureState = GestureState.DOUBLE_TAP;
        return false;
    }

    @Override
    public boolean onTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int distanceX = Math.abs((int)(e2.getX() - e1.getX()));
        int distanceY = Math.abs((int)(e2.getY() - e1.getY()));
        int deadZone = touchListener.getTouchSlop() * 2;
        // Swipes shorter than twice the touch slop on both axes are consumed without flicking.
        if (deadZone > distanceX && deadZone > distanceY) return true;      // TouchSlop as a dead zone for fling

        int minFlingVavi = touchListener.getMinFlingVelocity() * 4;

        float xVavi = velocityX < 0 ? velocityX * -1 : velocityX;
        float yVavi = velocityY < 0 ? velocityY * -1 : velocityY;

        if (minFlingVavi > xVavi && minFlingVavi > yVavi) { // too slow for a fling
            return true;
        }

        // Both axes cannot be below the minimum here, since that case returned above; the slower
        // axis is zeroed so the flick runs along the other one.
        if (minFlingVavi > xVavi) {
            velocityX = 0;
        } else if (minFlingVavi > yVavi) {
            velocityY = 0;
        }

        int _x = 0, _y = 0;
        if (velocityX != 0.0f) {
            // The velocity sign is inverted to give the flick offset; for example, velocityX 3000
            // gives _x = -200 with divisor 15.
            _x = (int) (velocityX * -1 / FlingThreshold.NORMAL_VELOCITY.getValue());
        }

        if (velocityY != 0.0f) {
            // Long vertical swipes use the smaller divisor and so flick farther: velocityY -3000
            // gives 230 after more than 500 px of travel, and 200 otherwise.
            boolean overDistance = distanceY > FlingThreshold.OVER_DISTANCE.getValue();
            float coefficient = overDistance ? FlingThreshold.OVER_VELOCITY.getValue() : FlingThreshold.NORMAL_VELOCITY.getValue();
            _y = (int) (velocityY * -1 / coefficient);
        }

        this.gestureState = GestureState.FLING;
        EvInterface.getInterface().IFlick(_x, _y);

        return true;
    }

    /**
     * The base handler reports no slop, and subclasses may override it.
     */
    public int getSlop() {
        return 0;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        this.gestureState = GestureState.LONG_PRESS;
    }

    public TouchGestureDetector getTouchListener() {
        return this.touchListener;
    }
}
