package com.privenex.document.pdf;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.document.slide.SlideGestureDetector;
import com.privenex.office.docview.view.PointerDrawView;
import com.privenex.office.evengine.EvInterface;
import com.privenex.util.Utils;

/**
 * Touch handling of the PDF presentation surface. In pointer mode (2) the touches move the laser
 * pointer; in every other mode they go to the engine as HID actions (down 0, move 1, up 2), which
 * page, draw or erase by the engine's pen mode. A tap on a reported hyperlink opens it.
 */
public class ObjectGeometry implements SlideGestureDetector.GestureListener {

    private static final int MODE_POINTER = 2;

    private final PdfPresentationActivity activity;
    private final PointerDrawView pointerDraw;
    private int mode;

    public ObjectGeometry(PdfPresentationActivity activity, View surface, PointerDrawView pointerDraw) {
        this.activity = activity;
        this.pointerDraw = pointerDraw;
        surface.setOnTouchListener(new SlideGestureDetector(activity, this, false));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private void sendAction(int action, MotionEvent e, int modifiers) {
        EvInterface.getInterface().IHIDAction(action, (int) e.getX(), (int) e.getY(), modifiers, (int) e.getEventTime(), Utils.getPressure(e, -1));
    }

    @Override
    public boolean onTouchDown(MotionEvent e) {
        if (mode == MODE_POINTER)
            pointerDraw.onTouchEvent(e);
        else
            sendAction(0, e, 1);
        return true;
    }

    @Override
    public boolean onTouchMove(MotionEvent first, MotionEvent second, float distanceX, float distanceY) {
        if (mode == MODE_POINTER)
            pointerDraw.onTouchEvent(second);
        else
            sendAction(1, second, 1);
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        if (mode == MODE_POINTER)
            pointerDraw.onTouchEvent(e);
        else
            sendAction(2, e, 2);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // The presentation has no double-tap action.
        return false;
    }

    @Override
    public boolean onDoubleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent first, MotionEvent second, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // The flag is cleared once the link is opened, so a later tap does not reopen it until the
        // engine reports a link again.
        if (activity.hasHyperlink() && activity.getHyperlinkUrl() != null) {
            activity.setHyperlinkFlag(false);
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getHyperlinkUrl())));
            } catch (ActivityNotFoundException ignored) {
                // no browser: the tap does nothing
            }
        }
        return false;
    }
}
