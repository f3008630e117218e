/*
 * Turns touch, pinch, keyboard and Bluetooth key input on the PDF editor surface into engine
 * calls. Most gestures are passed on as HID actions through sendHidAction: action 0 starts a drag,
 * 1 reports each move, 2 ends it, and 3 marks a double tap. The callbacks share gestureState and
 * doubleTapFlag. onDown2 sets DRAG, and onUp or onPageScroll reset both fields. A double tap or
 * long press sets doubleTapFlag, which stops onDrag from sending moves until one of those resets
 * runs. onScaleBegin saves the pen type and onScaleEnd restores it, so the two are meant to run as
 * a pair.
 */
package com.privenex.document.pdf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.common.event.BtKeyListenerFactory;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;
import app.docview.widget.PageSurfaceView;
import app.editor.touch.CaretRenderer;
import app.editor.touch.GestureProc;
import app.editor.touch.TouchHandler;
import app.input.LongPressKeyHandler;
import actionbar.ActionBarEvent;
import command.CommandIds;
import command.EditorMode;
import editor2.EditorController;

/**
 * Touch Handler Encapsulation
 *
 */

public class PdfEditGestureProc extends GestureProc implements BtKeyListenerFactory.BtKeyListener {

    //--------------------------------------------------------------------------------------
    //	P R I V A T E    V A R I A B L E S
    //--------------------------------------------------------------------------------------
    private boolean doubleTapFlag = false;
    /**
     * Last MotionEvent seen by onDown2 or onDrag. onPageScroll uses its position to send an end
     * action, so a drag cut short by a page scroll is still closed in the engine.
     */
    private MotionEvent lastEvent = null;
    /**
     * Current page recorded when a drag ends in onUp. drawOverlay compares it with the engine's
     * page. The value 0 means no drag has ended yet, and in that case the menu is never dismissed.
     */
    private int lastPage = 0;

    //--------------------------------------------------------------------------------------
    //	P R O T E C T E D    V A R I A B L E S
    //--------------------------------------------------------------------------------------
    protected DocumentFragment   fragment;
    /**
     * Built in the constructor and released in release(), after which it is null.
     */
    protected CaretRenderer     overlay;
    /**
     * Same object as fragment, cast in the constructor, so the fragment passed in must be a
     * PdfEditorFragment or construction throws ClassCastException.
     */
    private PdfEditorFragment editorFragment;
    private Activity activity3;
    protected EvInterface evInterface2;
    /**
     * Pixel distance of one arrow-key scroll in onBTKey, scaled to screen density.
     */
    private int scrollStep;
    /**
     * Starts at 1, and onPreTouch only ever overwrites it with a nonzero pen mode.
     */
    private int lastPenMode;
    /**
     * Pen type saved by onScaleBegin so that onScaleEnd can put it back.
     */
    private int penType;

    //--------------------------------------------------------------------------------------
    //	C O N S T R U C T O R's
    //--------------------------------------------------------------------------------------
    public PdfEditGestureProc(DocumentFragment fragment, PageSurfaceView view) {
        super(view);
        this.fragment = fragment;
        enabled = true;
        CMLog.d("EvPDFGestureProc", "EvEditGestureProc(EvGestureCallback listener, View view)");
        this.overlay = new CaretRenderer(fragment);
        overlay.setListener(docController);
        editorFragment = (PdfEditorFragment) fragment;
        activity3 = fragment.getActivity();
        evInterface2 = EvInterface.getInterface();
        // computeScrollStep reads activity3, so this call must stay after activity3 is assigned.
        scrollStep = computeScrollStep();

        //BT Key
        BtKeyListenerFactory method = fragment.getBTKeyEventListener();
        // The factory wraps this object as a BtKeyListener, so key events on the surface view
        // reach onBTKey.
        View.OnKeyListener onKeyListener = method.createKeyListener(this);
        this.fragment.getSurfaceView().setOnKeyListener( onKeyListener );
        this.lastPenMode = 1;
    }

    /**
     * Scales 40 pixels at 240 dpi linearly with the device density. At 480 dpi the step is 80, and
     * at 160 dpi it is 26.67, which rounds to 27.
     */
    private int computeScrollStep() {
        final float DEFAULT_DPI = 240.0f;
        final float DEFAULT_STEP = 40.0f;

        return Math.round(Utils.getDensityDpi(activity3) * DEFAULT_STEP / DEFAULT_DPI);
    }


    @Override
    public void onPageScroll( int totW, int totH, int viewW, int viewH ) {
        // The nested if is the only body of this unbraced if, so the resets below always run. When
        // a drag is active they first send an end action at the last event's position.
        if ((gestureState == TouchHandler.GestureState.DRAG)&&(EvInterface.getInterface() != null) )
            if(lastEvent != null) {
                sendHidAction(2, (int) lastEvent.getX(), (int) lastEvent.getY(), 2,
                        (int) lastEvent.getEventTime(), Utils.getPressure(lastEvent, -1));
            }
        // Clearing the state means later onDrag calls send neither start nor move actions until a
        // new touch-down.
        doubleTapFlag = false;
        gestureState = TouchHandler.GestureState.NONE;
        super.onPageScroll(totW, totH, viewW, viewH);
    }

    @Override
    public void sendHidAction(int actionId, int x, int y, int y2, int nTimeStamp, int pressure) {
        // Builds a modifier mask from the held keys. Ctrl alone gives 0x11 and Shift alone gives
        // 0x10. Both together still give 0x11, because Ctrl's value already holds the 0x10 bit.
        // The fourth parameter is not passed to the engine; the mask takes its place.
        int nModifier = 0;
        if(LongPressKeyHandler.isCtrlHeld()) {
            nModifier |= 0x11;
        }
        if(LongPressKeyHandler.isShiftHeld()) {
            nModifier |= 0x10;
        }

        EvInterface.getInterface().IHIDAction(actionId, x, y, nModifier, nTimeStamp, pressure);
    }

    /**
     * drawOverlay of ShapeEditor
     *
     * @param canvas  call surfaceView
     * @param surface PageSurfaceView
     */
    @Override
    public void drawOverlay(Canvas canvas, PageSurfaceView surface) {
        // Close the inline menu once the current page differs from the page of the last touch
        if(getInlineMenu().isShowing() && lastPage > 0 && lastPage != EvInterface.getInterface().IGetConfig().nCurPage) {
            getInlineMenu().dismiss();
        }

        // Lets the document controller draw its clipped content before the superclass overlay.
        if(docController != null) {
            docController.drawClipped(canvas);
        }

        // For KB_VIEWER builds, the superclass overlay is drawn only in continuous page view.
        // Every other build always draws it.
        if(FeatureConfig.company == FeatureConfig.Company.KB_VIEWER) {
            if(evInterface2.IIsContinuePageView_Editor() != 0)	// continuous page view
                super.drawOverlay(canvas, surface);
        } else {
            super.drawOverlay(canvas, surface);
        }
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
       // Returning true consumes the key. Everything that is not matched below returns false so
       // other handlers can take it.
       if(event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // With Ctrl held and Shift not held, Up moves focus to the action bar. The listed
            // letters go to the fragment as message 48, together with the event itself.
            if(event.isCtrlPressed() && !event.isShiftPressed()) {
                if(keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    editorFragment.getMainActionBar().handleEvent(ActionBarEvent.SET_ACTIONBAR_FOCUS, true);
                    return true;
                } else if(keyCode == KeyEvent.KEYCODE_A
                        || keyCode == KeyEvent.KEYCODE_C
                        || keyCode == KeyEvent.KEYCODE_F
                        || keyCode == KeyEvent.KEYCODE_P
                        || keyCode == KeyEvent.KEYCODE_S
                        || keyCode == KeyEvent.KEYCODE_Y
                        || keyCode == KeyEvent.KEYCODE_Z) {
                    fragment.onActivityMsgProc(48, 0, 0, 0, 0, event);
                    return true;
                }
            }
            // Shift+F10, with neither Alt nor Ctrl held, opens the inline menu only while an
            // object is selected, that is while getSlop is nonzero.
            if(!event.isAltPressed()) {
                if(event.isShiftPressed() && !event.isCtrlPressed()) {
                if(keyCode == KeyEvent.KEYCODE_F10) {
                    if(getSlop() != 0) {
                        if(getInlineMenu() != null) {
                            getInlineMenu().show();
                            return true;
                        }
                    }
                }
            }
            }
            if(keyCode == KeyEvent.KEYCODE_ALT_LEFT
                || keyCode == KeyEvent.KEYCODE_ALT_RIGHT) {
                editorFragment.getMainActionBar().handleEvent(ActionBarEvent.SET_ACTIONBAR_FOCUS, true);
                return true;
            }
            // F1 and F12 go to the fragment as message 48, whatever modifiers are held.
            if (keyCode == KeyEvent.KEYCODE_F1
                    || keyCode == KeyEvent.KEYCODE_F12) {
                fragment.onActivityMsgProc(48, 0, 0, 0, 0, event);
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onUp(MotionEvent event) {

        CMLog.d("EvPDFGestureProc", "[onTouchUp] GestureEvent : " + gestureState);

        int x = (int)event.getX();
        int y = (int)event.getY();

        // Only a touch that is still a drag is closed here. The controller is told the touch
        // ended, the page is recorded for drawOverlay, and an end action is sent to the engine.
        if(gestureState == TouchHandler.GestureState.DRAG)
        {
            docController.onTouchAt(x, y, false);
            lastPage = EvInterface.getInterface().IGetConfig().nCurPage;
            sendHidAction(2, x, y, 2, (int)event.getEventTime(), Utils.getPressure(event, -1));
        }

        // Object type 3 arms the menu to show on touch-up only when the pen mode is 0. Type 5
        // always arms it, and other types leave the flag unchanged.
        int slopType = getSlop();
        switch(slopType) {
            case 3:
                if(editorFragment.getPenMode() == 0)
                    getInlineMenu().setTouchUpShowFlag( true );
                break;
            case 5:
                getInlineMenu().setTouchUpShowFlag( true );
                break;
        }

        // Resetting here lets the next touch start clean, including after a double tap or long
        // press.
        doubleTapFlag = false;
        gestureState = TouchHandler.GestureState.NONE;

        // When the engine holds a non-empty marked string and copy-paste is enabled, the selection
        // is handed to the SDK copy-paste interface.
        if(EditorController.getInstance().getMarkString() != null && !EditorController.getInstance().getMarkString().equals("")) {
            if(FeatureConfig.hasCopyPaste())
            InterfaceManager.getInstance().getSdkInterface().mICopyPaste.afterSelection(EditorController.getInstance().getMarkString());
        }
        return true;
    }

    @Override
    public boolean onDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        CMLog.d("EvPDFGestureProc", "[onTouchDrag] GestureEvent : " + gestureState);


        int x = (int)e2.getX();
        int y = (int)e2.getY();
        int nState = 0;

        // The first drag event after LATE_DRAG becomes a real drag. The shape editor gets the
        // touch first, and a start action goes to the engine only when the editor does not take
        // it.
        if(gestureState == TouchHandler.GestureState.LATE_DRAG)
        {
            gestureState = TouchHandler.GestureState.DRAG;
            // the shape editor may take the touch itself
            if(!docController.onTouchAt(x, y, true))
            {
                sendHidAction(0, x, y, 0, (int)e2.getEventTime(), Utils.getPressure(e2, -1));
            }
        }
        else if(gestureState == TouchHandler.GestureState.DRAG && !doubleTapFlag)
        {
            EvInterface.getInterface().setUseExtBitmap(false);
            nState = 1;
            sendHidAction(nState, x, y, nState, (int)e2.getEventTime(), Utils.getPressure(e2, -1));
        }
        lastEvent = e2;

        return true;
    }

    @Override
    protected void changeScreen(int max, int min, int value) {
        // The cast requires the fragment to be an EvBaseViewerFragment. The screen is changed only
        // while its engine is occupied.
        if(((EvBaseViewerFragment)fragment).isEngineOccupied()) {
            super.changeScreen(max, min, value);
        }
    }

    @Override
    public boolean onKeyUp( int keyCode, KeyEvent event ) {
        // Always returns false, leaving key-up events to other handlers.
        int action = event.getAction();
        switch(action) {
            case KeyEvent.ACTION_DOWN: {
                break;
            }
        }
        return false;
    }

    @Override
    public boolean onDown2(MotionEvent event) {

        CMLog.d("EvPDFGestureProc", "[onTouchDown] GestureEvent : " + gestureState);

        ((EvBaseViewerFragment)fragment).checkAndSwitchEngine();
        super.onDown2(event);

        // Setting DRAG after super.onDown2 overrides any state the superclass chose, so later
        // onDrag calls are sent as moves.
        gestureState = TouchHandler.GestureState.DRAG;
        lastEvent = event;
        return true;
    }

    @Override
    public boolean onTapUp(MotionEvent event) {

        CMLog.d("EvPDFGestureProc", "[onDoubleTapConfirmed] GestureEvent : " + gestureState);

        // Annotation type 10 opens the annotation dialog in place of the inline menu.
        if(editorFragment.getAnnotType() == 10) {
            editorFragment.showAnnotationDialog();
        } else {
            int slopType = getSlop();
            switch(slopType) {
                // Object type 3 arms the menu. It is then shown only when the pen mode is 0 and
                // the flag is set, whether it was set here or earlier.
                case 3:
                    getInlineMenu().setTouchUpShowFlag( true );
                    break;
            }

            if(editorFragment.getPenMode() == 0) {
                if(getInlineMenu().isTouchUpShowFlag()) {
                    getInlineMenu().show();
                }
            }
        }
        return true;
    }

    @Override
    public int getSlop() {
        // Returns the selected object type from the controller, or 0 when there is no controller.
        if(docController == null)
            return 0;

        return docController.getObjectType();
    }

    @Override
    public boolean onPreTouch(MotionEvent event) {
        // A stylus touch is consumed only when the engine's pen mode is 0 or 1 and differs from
        // lastPenMode. For example, with lastPenMode 1 and engine mode 0, message 73 is sent with
        // 1 and 1, and lastPenMode stays 1. Each later stylus touch therefore repeats this while
        // the engine stays at 0. Other pen modes are not consumed.
        int sourceType = event.getToolType(0);
        if(sourceType == MotionEvent.TOOL_TYPE_STYLUS) {
            int nPenMode = EvInterface.getInterface().IGetPDFPenMode();
            if(nPenMode == 0 || nPenMode == 1) {
                if(lastPenMode != nPenMode) {
                    if(nPenMode != 0) {
                        lastPenMode = nPenMode;
                    }
                    editorView.getGestureCallback().onActivityMsgProc(73, lastPenMode, lastPenMode, 0, 0, null);
                    return true;
                }
            }
        } else {
            // Every touch that is not from a stylus is consumed and sends message 73 with 0 first
            // and lastPenMode second.
            editorView.getGestureCallback().onActivityMsgProc(73, 0, lastPenMode, 0, 0, null);
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        // The overlay is released and cleared before the superclass release runs.
        overlay.release();
        overlay = null;

        super.release();
    }

    @Override
    public boolean onBTKey(View v, int keyCode, KeyEvent event) {
        // Keys are handled only on key-down and only when the focused surface view is the view
        // that received the key.
        boolean isDown = event.getAction() == KeyEvent.ACTION_DOWN ? true : false;
        boolean isFocus = false;
        if(fragment.getSurfaceView().isFocused()) {
            isFocus = fragment.getSurfaceView().equals(v);
        }

        if(isDown && isFocus) {
            switch(keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Arrow keys scroll the engine by scrollStep pixels on the matching axis,
                    // negative for left and up.
                    EvInterface.getInterface().IScroll(6, 40, -scrollStep, 0, 0);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    EvInterface.getInterface().IScroll(6, 40, scrollStep, 0, 0);
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    EvInterface.getInterface().IScroll(6, 40, 0, scrollStep, 0);
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                    boolean isLongPress = false;
                    // A long press of Up from device id 0 falls through and returns false without
                    // scrolling.
                    if(event.getDeviceId() == 0) {
                        if(event.isLongPress()) {
                            isLongPress = true;
                        }
                    }
                    if(!isLongPress) {
                        // Up scrolls while the view is not at the very top, meaning scroll Y above
                        // 0, a caret present, or a page other than 1. Ctrl+Up, or Up at the top,
                        // instead gives focus to the action bar.
                        if(!event.isCtrlPressed() && (EvInterface.getInterface().IGetScrollInfo_Editor().nCurPosY > 0
                                || EvInterface.getInterface().IGetCaretInfo_Editor().bCaret != 0
                                || EvInterface.getInterface().IGetConfig().nCurPage != 1)) {
                            EvInterface.getInterface().IScroll(6, 40, 0, -scrollStep, 0);
                            return true;
                        } else {
                            // Before focus moves to the action bar, the surface is laid out again,
                            // loses focus and the engine's current operation is cancelled.
                            fragment.getSurfaceView().requestLayout();
                            fragment.getSurfaceView().clearFocus();
                            EvInterface.getInterface().ICancel();
                            editorFragment.getMainActionBar().handleEvent(ActionBarEvent.SET_ACTIONBAR_FOCUS, true);
                            return true;
                        }
                    }
            }
        }

        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {

        CMLog.d("EvPDFGestureProc", "[onDoubleTap] GestureEvent : " + gestureState);

        // In find mode a double tap is consumed without sending anything to the engine.
        if(fragment.getActionMode() == EditorMode.FIND) {
            return true;
        }

        sendHidAction(3, (int)event.getX(), (int)event.getY(), 0,
                (int)event.getEventTime(), Utils.getPressure(event, -1));

        // DOUBLE_TAP together with the flag keeps onDrag from sending moves until onUp resets
        // them. Returning false reports the event as not consumed.
        gestureState = TouchHandler.GestureState.DOUBLE_TAP;
        doubleTapFlag = true;
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Only KB_VIEWER builds turn flings into page moves here. Other builds only consume flings
        // while drawing or erasing with the pen.
        CMLog.d("EvPDFGestureProc", "[onFling] MotionEvent e1 : " + e1);
        CMLog.d("EvPDFGestureProc", "[onFling] MotionEvent e2 : " + e2);
        if(FeatureConfig.company == FeatureConfig.Company.KB_VIEWER) {
            CMLog.d("EvPDFGestureProc", "[onFling] velocityX : " + velocityX + ", velocityY : " + velocityY);
            float nDistanceX = e2.getX() - e1.getX();
            float nDistanceY = e2.getY() - e1.getY();
            CMLog.d("EvPDFGestureProc", "[onFling] nDistanceX : " + nDistanceX + ", nDistanceY : " + nDistanceY);
            double nMinValue = 0;
            boolean isContinue = false;
            if(evInterface2.IIsContinuePageView_Editor() != 0){	// continue view
                isContinue = true;
            }

            // Inside this branch the company is always KB_VIEWER, so the slop is doubled only in
            // continuous view when no slideshow is running. For example, a slop of 16 becomes 32,
            // and a fling of 20 by -10 pixels is then consumed with no effect.
            nMinValue = touchListener.getTouchSlop();
            if (FeatureConfig.company == FeatureConfig.Company.KB_VIEWER) {
                if(!evInterface2.IIsSlideShowing() && isContinue) {
                    nMinValue *= 2;
                }
            } else {
                if(isContinue) {
                    nMinValue *= 2;
                }
            }

            if(nMinValue > Math.abs(Math.floor(nDistanceX)) && nMinValue > Math.abs(Math.floor(nDistanceY)))  {
                return true;
            }
            // Both speeds must stay under four times the minimum fling velocity for the fling to
            // be ignored. When only one is under it, that axis is zeroed. X is checked first, so
            // at most one axis is zeroed.
            int MIN_VELOCITY = touchListener.getMinFlingVelocity() * 4;
            float fabsVelX = velocityX < 0. ? -1.0f* velocityX: velocityX;
            float fabsVelY = velocityY < 0. ? -1.0f* velocityY: velocityY;

            if(MIN_VELOCITY > fabsVelX && MIN_VELOCITY > fabsVelY) {
                return true;
            }

            if(MIN_VELOCITY > fabsVelX) {
                velocityX = 0.0f;
            } else if(MIN_VELOCITY > fabsVelY) {
                velocityY = 0.0f;
            }

            if(velocityX != 0.0f) {
                velocityX = -1.0f* velocityX;
                (nDistanceX > TouchHandler.FlingThreshold.OVER_DISTANCE.getValue()
                        ? TouchHandler.FlingThreshold.OVER_VELOCITY
                        : TouchHandler.FlingThreshold.NORMAL_VELOCITY).getValue();
            }

            if(velocityY != 0.0f) {
                velocityY = -1.0f* velocityY;
                (nDistanceY > TouchHandler.FlingThreshold.OVER_DISTANCE.getValue()
                        ? TouchHandler.FlingThreshold.OVER_VELOCITY
                        : TouchHandler.FlingThreshold.NORMAL_VELOCITY).getValue();
            }

            // In single page view, a mostly horizontal fling turns the page when the vertical
            // distance is under the threshold and |dy/dx| is below 2. Page 1 and the last page are
            // excluded, and the page must sit against the matching screen edge. A zero dx makes
            // the ratio infinite or NaN, so this branch is skipped.
            if (evInterface2 != null) {
                if (evInterface2.IIsContinuePageView_Editor() == 0) {            // one page view
                    float fDis = Math.abs(nDistanceY);
                    float fTh = TouchHandler.FlingThreshold.OVER_DISTANCE.getValue();
                    float nRatio = Math.abs(nDistanceY / nDistanceX);
                    if(fDis < fTh && nRatio < 2.0f) {
                        if (velocityX < -fTh) {
                            if (evInterface2.IGetConfig().nCurPage > 1 && evInterface2.IGetScreenPos().nX + evInterface2.IGetScreenPos().nWidth >= editorView.getWidth() - nDistanceX) {
                                evInterface2.IMovePage(1, 0);
                                return true;
                            }
                        } else if (velocityX > fTh) {
                            if (evInterface2.IGetConfig().nCurPage < evInterface2.IGetConfig().nTotalPages && evInterface2.IGetScreenPos().nX + evInterface2.IGetScreenPos().nWidth <= editorView.getWidth() - nDistanceX) {
                                evInterface2.IMovePage(3, 0);
                                return true;
                            }
                        }
                    }

                    // The vertical case mirrors the horizontal one with the axes swapped. Moving
                    // forward does not return early, but it still ends in return true.
                    fDis = Math.abs(nDistanceX);
                    fTh = TouchHandler.FlingThreshold.OVER_DISTANCE.getValue();
                    nRatio = Math.abs(nDistanceX / nDistanceY);
                    if(fDis < fTh && nRatio < 2.0f) {
                        if (velocityY < -fTh) {
                            if (evInterface2.IGetConfig().nCurPage > 1 && evInterface2.IGetScreenPos().nY >= -nDistanceY) {
                                evInterface2.IMovePage(1, 0);
                                return true;
                            }
                        } else if (velocityY > fTh) {
                            if (evInterface2.IGetConfig().nCurPage < evInterface2.IGetConfig().nTotalPages && evInterface2.IGetScreenPos().nY + evInterface2.IGetScreenPos().nHeight <= editorView.getHeight() - nDistanceY) {
                                evInterface2.IMovePage(3, 0);
                            }
                        }
                    }
                }
            }

            return true;
        } else {
            switch(editorFragment.getActionMode()) {
                case PEN_DRAW:  // pen_draw
                case PEN_ERASE: // pen_erase
                    return true;
            }
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {

        CMLog.d("EvPDFGestureProc", "[onLongPress] GestureEvent : " + gestureState);

        int x = (int)event.getX();
        int y = (int)event.getY();

        EvInterface.getInterface().setUseExtBitmap(false);
        sendHidAction(0, (int)event.getX(), y, 1, (int)event.getEventTime(), Utils.getPressure(event, -1));

        sendHidAction(2, x, y, 2, (int)event.getEventTime(), Utils.getPressure(event, -1));
        sendHidAction(3, x, y, 0, (int)event.getEventTime(), Utils.getPressure(event, -1));

        sendHidAction(0, x, y, 1, (int)event.getEventTime(), Utils.getPressure(event, -1));
        sendHidAction(2, x, y, 2, (int)event.getEventTime(), Utils.getPressure(event, -1));
        gestureState = TouchHandler.GestureState.DOUBLE_TAP;
        doubleTapFlag = true;
    }

    @Override
    public boolean onScale( ScaleGestureDetector detector ) {
        // Scaling is handled only after onScaleBegin has set CHANGE_SCALE, or in PEN_SCALE. A span
        // of 15 pixels or less is consumed but ignored.
        if( (gestureState != TouchHandler.GestureState.CHANGE_SCALE) && (gestureState != TouchHandler.GestureState.PEN_SCALE) ) {
            return false;
        }

        float curSpan = detector.getCurrentSpan();
        if( curSpan > 15 ) {

            PointF pf = new PointF(detector.getFocusX(), detector.getFocusY());

            EvInterface.getInterface().setUseExtBitmap(false);

            // Zoom follows the ratio of current to starting span. For example, activePointer 100,
            // starting span 200 and current span 300 give 150, then clamped to the configured
            // range. A zero starting span gives infinity, which the int cast turns into
            // Integer.MAX_VALUE and the clamp brings down to nMaxZoom.
            int nScale = (int)(activePointer * (curSpan/scale));
            nScale = clamp( nScale, configInfo.nMinZoom, configInfo.nMaxZoom );

            // A zoom call goes to the engine only when the clamped value differs from the current
            // zoom ratio.
            if( configInfo.nZoomRatio != nScale )
                EvInterface.getInterface().ISetZoom( 0, nScale, 0, 0, 0, 0, 1, 0, 1, (int)pf.x, (int)pf.y );
            CMLog.d("EvPDFGestureProc", "onScale nScale = " + nScale  );
        }

        return true;
    }

    @Override
    public boolean onScaleBegin( ScaleGestureDetector detector ) {
        // A nonzero pen type is switched to pen mode 0 for the pinch. onScaleEnd restores it.
        penType = EvInterface.getInterface().IGetPenType();
        if(penType != 0) {
            EvInterface.getInterface().ISetPenMode(0, true);
        }
        // A pinch starts only from a drag. It records the focus, the starting span in scale and
        // the starting zoom in activePointer, which onScale divides and multiplies. Any other
        // state refuses the pinch.
        if( gestureState == TouchHandler.GestureState.DRAG ) {
            lastPoint.set( detector.getFocusX(), detector.getFocusY() );
            scale = detector.getCurrentSpan();
            activePointer = configInfo.nZoomRatio;
            gestureState = TouchHandler.GestureState.CHANGE_SCALE;
            EvInterface.getInterface().setUseExtBitmap(false);
            if(editorFragment.getPenMode() != 0) {
                EvInterface.getInterface().ISetPenMode(0, false);
            }
            return true;
        }

        return false;
    }

    @Override
    public void onScaleEnd( ScaleGestureDetector detector ) {
        // Restores the saved pen type if the engine's pen type changed during the pinch.
        if( penType != EvInterface.getInterface().IGetPenType()) {
            EvInterface.getInterface().ISetPenMode(penType, true);
        }
        scale = 1.0f;
        activePointer = configInfo.nZoomRatio;
        // After a real pinch, a final zoom call is sent with the current ratio and different mode
        // arguments. The state always ends as NONE.
        if( gestureState == TouchHandler.GestureState.CHANGE_SCALE ) {
            gestureState = TouchHandler.GestureState.DRAG;
            EvInterface.getInterface().ISetZoom(0, configInfo.nZoomRatio, 0, 0, 0, 0, 2, 0, 0, 0, 0);
        }
        gestureState = TouchHandler.GestureState.NONE;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {

        CMLog.d("EvPDFGestureProc", "[onSingleTapConfirmed] GestureEvent : " + gestureState);

        Bundle params = new Bundle();
        // Reads whether PDF edit mode is on from the command manager. When it is not on, a tap
        // shows the armed inline menu. When it is on, the tap leaves edit mode instead.
        EvCommandManager.getInstance().fetch(CommandIds.PDF_EDIT_MODE, params );
        boolean isPDFEditorMode = params.getBoolean( "on", false );
        if(getInlineMenu().isTouchUpShowFlag() && !isPDFEditorMode) {
            getInlineMenu().show();
        }
        if(isPDFEditorMode) {
            editorFragment.onCommand(CommandIds.PDF_EDIT_MODE_EXIT, new Bundle());
        }

        return true;
    }
}
