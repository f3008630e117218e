/*
 * Adds slide-editing behaviour on top of the base gesture handler: insert placeholders, finishing
 * a drag-to-insert text box, and engine checks. In edit mode, a tap sends message 72 to the
 * fragment. For object types 17 and 18 it then hit-tests the object's handles, where codes 1 to 6
 * start a picture, camera, movie, video, table or chart insertion, or show a toast when the
 * feature is off. onUp finishes a text box insertion when the fragment's mode is
 * INSERT_DRAG_TEXTBOX or a flag set by setActionMode is pending. Screen changes reach the base
 * only while the fragment reports its engine occupied, and each down event first calls
 * checkAndSwitchEngine.
 */
package com.privenex.document.slide;

import android.view.MotionEvent;
import android.view.SurfaceView;

import command.ActivityEvent;
import command.EditorMode;
import app.docview.widget.PageSurfaceView;
import viewer.keys.WordKeyHandler;
import app.toast.ToastHelper;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.porting.FeatureConfig;

public class SlideInsertViewer extends PPTGestureProc {

    /**
     * Set when the mode being left is INSERT_DRAG_TEXTBOX, so onUp still finishes the insertion
     * after the mode has changed.
     */
    private boolean insertDragPending = false;

    /* 생성자 */
    public SlideInsertViewer(DocumentFragment fragment, PageSurfaceView pageSurfaceView) {
        super(fragment, pageSurfaceView);
        enabled = true;
    }

    @Override
    @Deprecated
    public void setActionMode(EditorMode editMode) {
        // Reads the current mode before the base call replaces it.
        if (fragment.getActionMode() == EditorMode.INSERT_DRAG_TEXTBOX) {
            this.insertDragPending = true;
        }
        super.setActionMode(editMode);
    }

    @Override
    protected void createInputProc(DocumentFragment fragment, SurfaceView pageSurfaceView) {
        // The cast requires the fragment to be an EvBaseViewerFragment.
        this.inputProc = new WordKeyHandler(this, (EvBaseViewerFragment) fragment, pageSurfaceView);
    }

    @Override
    public boolean onUp(MotionEvent e) {
        // The base handling always runs first; its result is discarded when an insertion finishes.
        boolean res = super.onUp(e);

        if (this.fragment != null) {
            if (this.fragment.getActionMode() == EditorMode.INSERT_DRAG_TEXTBOX || insertDragPending) {
                insertDragPending = false;
                // Clearing the flag first means one pending insertion is finished only once.
                this.fragment.onActivityMsgProc(55, 0, 0, 0, 0, null);

                // The IME opens only when the engine's caret flag equals 1.
                if (EvInterface.getInterface().IGetCaretInfo_Editor().bCaret == 0x01) {
                    setImeShown(true);
                }
                return true;
            }
        }

        return res;
    }

    @Override
    protected void changeScreen(int startPage, int endPage, int scrollValue) {
        // BaseViewer에서 Engine이 다른경우 Scroll 안되도록 예외처리
        if(((EvBaseViewerFragment)this.fragment).isEngineOccupied()) {
            // Otherwise the screen change is dropped.
            super.changeScreen(startPage, endPage, scrollValue);
        }
    }

    @Override
    public boolean onDown2(MotionEvent e) {
        ((EvBaseViewerFragment)this.fragment).checkAndSwitchEngine();
        // checkAndSwitchEngine runs before the base down handling sees the event.
        return super.onDown2(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // In view mode, taps go straight to the base and skip message 72 and the hit test.
        if(fragment.isViewMode()){
            return super.onSingleTapConfirmed(e);
        }

        this.fragment.onActivityMsgProc(72, 0, 0, 0, 0, null);

        // Only object types 17 and 18 hit-test the insert placeholders. A tap that hits none falls
        // through to the base.
        boolean bInsertImage = (docController.getObjectType() == 18 || docController.getObjectType() == 17);
        if (bInsertImage) {
            if (onInsertItemTapped((int) e.getX(), (int) e.getY()) == true) {
                return true;
            }
        }

        return super.onSingleTapConfirmed(e);
    }

    private boolean onInsertItemTapped(int x, int y) {

        // Handled codes return true even when the feature is off and only a toast appears, so the
        // tap does not fall through; any other code returns false.
        switch (docController.hitHandle(x, y)) {
            case 1: {
                if (FeatureConfig.useGallery()) {
                    fragment.onActivityEvent(ActivityEvent.ON_INSERT_BLANK_GALLERY, 0, 0, 0, 0, true);
                } else {
                    ToastHelper.instance.showFragmentToast(fragment,R.string.toastpopup_cannot_picture_import);
                }

                return true;
            }
            case 2: {
                if (FeatureConfig.useCamera()) {
                    fragment.onActivityEvent(ActivityEvent.ON_INSERT_BLANK_CAMERA, 0, 0, 0, 0, true);
                } else {
                    ToastHelper.instance.showFragmentToast(fragment,R.string.toastpopup_cannot_camera);
                }

                return true;
            }
            case 3: {
                // Movie insertion needs both the gallery and the media gallery features.
                if (FeatureConfig.useGallery() && FeatureConfig.useMediaGallery()) {
                    fragment.onActivityEvent(ActivityEvent.ON_INSERT_BLANK_MOVIE, 0, 0, 0, 0, true);
                } else {
                    ToastHelper.instance.showFragmentToast(fragment,R.string.toastpopup_cannot_video_import);
                }
                return true;
            }
            case 4: {
                if (FeatureConfig.useMedia()) {
                    fragment.onActivityEvent(ActivityEvent.ON_INSERT_BLANK_VIDEO, 0, 0, 0, 0, true);
                } else {
                    // Without media support, the camera toast text is shown.
                    ToastHelper.instance.showFragmentToast(fragment,R.string.toastpopup_cannot_camera);
                }
                return true;
            }
            case 5: {
                fragment.onActivityEvent(ActivityEvent.ON_INSERT_BLANK_TABLE, 0, 0, 0, 0, true);
                return true;
            }
            case 6:
                fragment.onActivityEvent(ActivityEvent.ON_INSERT_BLANK_CHART, 0, 0, 0, 0, true);
                return true;
        }
        return false;
    }
}
