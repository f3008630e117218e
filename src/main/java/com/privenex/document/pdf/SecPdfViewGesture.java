/*
 * PDF viewer gesture handler that ties touch handling to engine ownership by its fragment.
 * Surface-change engine work is skipped unless the fragment currently occupies the engine. Each
 * touch-down first asks the fragment to check and switch the engine, and a long press logs object
 * state and turns off external bitmap use before the base handling runs.
 */
package com.privenex.document.pdf;

import android.view.MotionEvent;

import com.privenex.base.CMLog;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.viewer.PdfViewGesture;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.view.PhSurfaceView;
import com.privenex.office.evengine.EvInterface;

public class SecPdfViewGesture extends PdfViewGesture {

    /**
     * Tag for CMLog output from this class.
     */
    private final String LOG_CAT = "SecPdfViewGesture";

    public SecPdfViewGesture(DocumentFragment rootFragment, PhSurfaceView baseView) {
        super(rootFragment, baseView);
    }

    @Override
    public void OnSurfaceChanged(int format, int width, int height, int visible) {
        super.OnSurfaceChanged(format, width, height, visible);
    }

    @Override
    protected void doEngineProcessOnSurfaceChanged(int width, int height, int encoding) {

        // Returns early unless isEngineOccupied() is true, so the base engine resize work runs
        // only while this fragment holds the engine; the cast throws if the fragment is not an
        // EvBaseViewerFragment.
        if ( ((EvBaseViewerFragment)mDocumentFragment).isEngineOccupied() != true)
            return;

        super.doEngineProcessOnSurfaceChanged(width, height, encoding);
    }

    @Override
    public void onLongPress(MotionEvent e) {

        CMLog.d(LOG_CAT, "onDoubleTap");

        e.getX();
        e.getY();

        CMLog.d("EvEditGestureProc", " mEvObjectProc.GetObjCtrlType() = " + mEvObjectProc.getObjectType());
        CMLog.d("EvEditGestureProc", " mEvObjectProc.GetObjInfo () x: " + mEvObjectProc.getObjectInfo().clipEndPoint.x + " y: " + mEvObjectProc.getObjectInfo().clipEndPoint.y);
        CMLog.d("EvEditGestureProc", " mEvObjectProc.GetObjInfo () x: " + mEvObjectProc.getObjectInfo().editEndPoint.x + " y: " + mEvObjectProc.getObjectInfo().editEndPoint.y);

        // External bitmap use is turned off before the base long-press handler runs, so that
        // handler works with it off.
        EvInterface.getInterface().setUseExtBitmap(false);

        super.onLongPress(e);
    }

    /**
     * checkAndSwitchEngine runs before the base touch-down handler, so the engine switch happens
     * ahead of any touch processing; the result of the base handler is returned as is.
     */
    @Override
    public boolean onTouchDown(MotionEvent event) {

        ((EvBaseViewerFragment)mDocumentFragment).checkAndSwitchEngine();

        return super.onTouchDown(event);
    }
}
