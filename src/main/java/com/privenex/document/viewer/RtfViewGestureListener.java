/*
 * Handles touch, pinch and key input on the RTF viewer's page surface. Taps and long presses go to
 * the engine as HID actions, and the object type reported by docController decides when the inline
 * menu appears. Pinch zoom is a small state machine on gestureState: onScaleBegin moves DOWN or
 * DRAG to CHANGE_SCALE and records the start span and zoom ratio, onScale sends clamped zoom
 * levels from them, and onScaleEnd sends a final zoom and leaves CHANGE_SCALE_END. Shortcut keys
 * are handed to the fragment as message 48.
 */
package com.privenex.document.viewer;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.docview.widget.PageSurfaceView;
import app.editor.touch.TouchHandler;

import com.privenex.common.event.BtKeyListenerFactory;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import actionbar.ActionBarEvent;
import command.EditorMode;
import editor.gesture.EditGestureProc;

public class RtfViewGestureListener extends EditGestureProc implements BtKeyListenerFactory.BtKeyListener
{
    /**
     * Holds the constructor's DocumentFragment cast to EvBaseViewerFragment; the cast throws
     * ClassCastException for any other fragment type.
     */
    private EvBaseViewerFragment viewerFragment;
    public RtfViewGestureListener(DocumentFragment viewer, PageSurfaceView view)
    {
        super(viewer, view);

        enabled = true;
        viewerFragment = (EvBaseViewerFragment)viewer;

        enabled = true;
        // Surface key events are wrapped by the fragment's key-listener factory with this object
        // as the target, which is how they reach onKeyDown.
        View.OnKeyListener listener = viewerFragment.getBTKeyEventListener().createKeyListener(this);
        fragment.getSurfaceView().setOnKeyListener(listener);
    }

    @Override
    public void sendHidAction(int action, int x, int y, int flags, int down, int tap)
    {
        EvInterface.getInterface().IHIDAction( action, x, y, flags, down, tap);
    }

    @Override
    public void drawOverlay(Canvas canvas, PageSurfaceView viewer)
    {
        // The clipped document overlay is drawn only in NORMAL and FIND modes and only when a
        // controller exists; the base overlay is drawn afterwards in every mode, so it ends up on
        // top.
        switch(viewerFragment.getActionMode())
        {
            case NORMAL:
            case FIND:
                if(docController != null)
                    docController.drawClipped(canvas);
            default:
                break;
        }

        super.drawOverlay(canvas, viewer);
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        if(event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // Ctrl shortcuts match only when Shift is not held: Ctrl+Up moves focus to the action
            // bar, and Ctrl with F, A, C or P is passed to the fragment as message 48 with the
            // event attached.
            if(event.isCtrlPressed() && !event.isShiftPressed())
            {
                switch(keyCode)
                {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    {
                        viewerFragment.getMainActionBar().handleEvent(ActionBarEvent.SET_ACTIONBAR_FOCUS, true);
                        return true;
                    }
                    case KeyEvent.KEYCODE_F:
                    case KeyEvent.KEYCODE_A:
                    case KeyEvent.KEYCODE_C:
                    case KeyEvent.KEYCODE_P:
                    {
                        fragment.onActivityMsgProc( 48, 0, 0, 0, 0, event );
                        return true;
                    }
                }
            }

            // Alt, F1 and F12 are handled whatever modifiers are held; any other key, and every
            // event that is not ACTION_DOWN, falls through to the base class.
            switch(keyCode)
            {
                case KeyEvent.KEYCODE_ALT_LEFT:
                case KeyEvent.KEYCODE_ALT_RIGHT:
                    viewerFragment.getMainActionBar().handleEvent(ActionBarEvent.SET_ACTIONBAR_FOCUS, true);
                    return true;
                case KeyEvent.KEYCODE_F1:
                case KeyEvent.KEYCODE_F12:
                    fragment.onActivityMsgProc( 48, 0, 0, 0, 0, event );
                    return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void changeScreen(int nMode, int nX, int nY)
    {
        // Screen changes reach the engine only while it is occupied by this fragment.
        if(((EvBaseViewerFragment)fragment).isEngineOccupied())
            super.changeScreen( nMode, nX, nY);
    }

    @Override
    public boolean onDown2(MotionEvent e)
    {
        ((EvBaseViewerFragment)fragment).checkAndSwitchEngine();
        return super.onDown2(e);
    }

    @Override
    public boolean onTapUp(MotionEvent e)
    {
        // A tap-up shows the inline menu only for object type 3 and is always reported as
        // consumed; the base tap-up handling is never called.
        if(docController.getObjectType() == 3)
        {
            getInlineMenu().show();
        }

        return true;
    }

    @Override
    public boolean onBTKey(View v, int keyCode, KeyEvent event)
    {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        // Object types 16 and 14 open the inline menu before the engine gets the double tap, and
        // type 3 opens it after. HID action 3 and the DOUBLE_TAP state are set for every double
        // tap.
        if(docController.getObjectType() == 16 || docController.getObjectType() == 14)
        {
            getInlineMenu().show();
        }

        sendHidAction(3, (int)e.getX(), (int)e.getY(),	0, (int)e.getEventTime(), Utils.getPressure(e, -1));
        gestureState = TouchHandler.GestureState.DOUBLE_TAP;

        if(docController.getObjectType() == 3)
        {
            getInlineMenu().show();
        }

        return false;
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY)
    {
        // While an edit is active and no pan is in progress, a fling is swallowed by returning
        // true; during a pan it always reaches the base class.
        if(!panning)
        {
            if(docController.isEditingActive())
                return true;
        }

        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(final MotionEvent e)
    {
        CMLog.d("RtfViewGesture", "onLongPress");

        // After sending HID action 2, a long press replays the whole double-tap path, so it also
        // sends HID action 3 and sets gestureState to DOUBLE_TAP.
        sendHidAction(2, (int)e.getX(), (int)e.getY(), 0, (int)e.getEventTime(), Utils.getPressure(e, -1));

        onDoubleTap(e);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        CMLog.d("RtfViewGesture", "onScale");
        if(!scaleEnabled)
            return false;

        // Only a gesture moved to CHANGE_SCALE by onScaleBegin is zoomed; in any other state the
        // scale event is refused.
        if(gestureState == TouchHandler.GestureState.CHANGE_SCALE)
        {
            float newScale;

            newScale = detector.getCurrentSpan();
            // Spans of 10 or less are ignored. Example: activePointer 100, start span 200 and current
            // span 300 give nScale 150, which is then clamped to the configured zoom range.
            if(newScale > 10)
            {
                PointF zoomCenterPoint = new PointF(detector.getFocusX(), detector.getFocusY());
                // scale is the span recorded at scale begin and activePointer the zoom ratio at
                // that moment, so the new zoom is that ratio times the growth of the span.
                int nScale = (int)(activePointer * (newScale / scale));

                nScale = clamp(nScale, configInfo.nMinZoom,	configInfo.nMaxZoom);

                // The engine is called only when the clamped value differs from the current ratio,
                // and the zoom is centred on the gesture's focus point.
                if(configInfo.nZoomRatio != nScale)
                    EvInterface.getInterface().ISetZoom( 0, nScale,	0, 0,	0,
                        0,	1,	0, 1, (int)zoomCenterPoint.x, (int)zoomCenterPoint.y);

                CMLog.d("RtfViewGesture", "onScale nScale = " + nScale);
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        CMLog.d("RtfViewGesture", "onScaleBegin");
        if(viewerFragment.getActionMode() == EditorMode.TTS)
            return false;

        if(!scaleEnabled)
            return false;

        // A gesture still at DOWN is promoted to DRAG so that the check below accepts it; any
        // state other than DOWN or DRAG refuses the scale.
        if(gestureState == TouchHandler.GestureState.DOWN)
            gestureState = TouchHandler.GestureState.DRAG;

        if(gestureState == TouchHandler.GestureState.DRAG)
        {
            lastPoint.set( detector.getFocusX(), detector.getFocusY());
            scale = detector.getCurrentSpan();
            activePointer = configInfo.nZoomRatio;
            gestureState = TouchHandler.GestureState.CHANGE_SCALE;

            return true;
        }

        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
        // scale and activePointer are reset on every end, even when no scale was in progress, and
        // gestureState always finishes as CHANGE_SCALE_END.
        scale = 1;
        activePointer = configInfo.nZoomRatio;

        if(gestureState == TouchHandler.GestureState.CHANGE_SCALE)
        {
            gestureState = TouchHandler.GestureState.DRAG;
            // The closing zoom, sent only when a scale was active, repeats the current ratio and
            // passes 2 in the slot where onScale passes 1.
            EvInterface.getInterface().ISetZoom( 0, configInfo.nZoomRatio, 0,
                    0, 0, 0, 2, 0,
                    0, 0, 0);
            gestureState = TouchHandler.GestureState.CHANGE_SCALE_END;
	    	}
        gestureState = TouchHandler.GestureState.CHANGE_SCALE_END;
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent e)
    {
        CMLog.d("RtfViewGesture", "onSingleTapConfirmed");
        // In FIND mode a tap on object type 3 shows the inline menu at once and skips the touch-up
        // flag handling below.
        if(viewerFragment.getActionMode() == EditorMode.FIND)
        {
            if(docController != null && docController.getObjectType() == 3)
            {
                getInlineMenu().show();
                return true;
            }
        }

        if(docController == null)
            return true;

        // The flag is cleared first and set again only for object type 0 with a visible caret
        // (bCaret 1 and positive height), or for type 2 with the tap inside a handle; every other
        // case returns with the flag left false.
        getInlineMenu().setTouchUpShowFlag(false);
        switch(docController.getObjectType())
        {
            case 0:
            {
                EV.CARET_INFO info = EvInterface.getInterface().IGetCaretInfo_Editor();

                if(info.bCaret != 1 || info.nHeight <= 0)
                    return true;

                break;
            }
            case 2:
            {
                if(!docController.isInsideHandle((int)e.getX(), (int)e.getY()))
                    return true;

                break;
            }
            default:
                return true;
        }

        getInlineMenu().setTouchUpShowFlag(true);

        return true;
    }
}
