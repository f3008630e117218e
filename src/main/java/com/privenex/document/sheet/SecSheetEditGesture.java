/*
 * Sheet edit gesture handler that keeps a typed reference to its fragment when it is a
 * SecSheetEditFragment. Each touch-down first asks the fragment to check and switch the engine,
 * then defers to the base sheet handling.
 */
package com.privenex.document.sheet;

import android.view.MotionEvent;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.view.PhSurfaceView;

public class SecSheetEditGesture extends SheetEditGesture {

    private final String LOG_CAT = "SecSheetEditGesture";
    /**
     * Stays null when the root fragment is some other type, so any use must check for null first.
     */
    private SecSheetEditFragment mSecSheetEditorFragment = null;

    public SecSheetEditGesture(DocumentFragment rootFragment, PhSurfaceView baseView) {
        super(rootFragment, baseView);

        if ( rootFragment instanceof SecSheetEditFragment )
            mSecSheetEditorFragment = (SecSheetEditFragment) rootFragment;
    }

    @Override
    public void OnSurfaceChanged(int format, int width, int height, int visible) {
        super.OnSurfaceChanged(format, width, height, visible);
    }

    @Override
    public void onLongPress(MotionEvent e) {

        if ( GetObjCtrlType() != 1  &&
             GetObjCtrlType() != 11 &&
             GetObjCtrlType() != 12 &&
             !(GetObjCtrlType() == 0 && GetObjCtrlSelIndex() == -1) )
            super.onLongPress(e);
        else
            super.onLongPress(e);
    }

    @Override
    protected void onShowImeOnSingleTapConfirmed(boolean showKeyPad) {
        super.onShowImeOnSingleTapConfirmed(showKeyPad);
    }

    /**
     * The engine check and switch runs before base touch handling; the cast throws if the fragment
     * is not an EvBaseViewerFragment.
     */
    @Override
    public boolean onTouchDown(MotionEvent event) {

        ((EvBaseViewerFragment)mDocumentFragment).checkAndSwitchEngine();

        return super.onTouchDown(event);
    }
}
