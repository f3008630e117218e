/*
 * Touch viewer for HWP documents built on the edit gesture processor, with a SpecialModeKeyHandler
 * as its input processor. A finger lift in drag-textbox insert mode sends message 55 to the
 * fragment and shows the soft keyboard when the engine reports a caret. Screen changes reach the
 * base class only while the fragment's engine is occupied. Each second-down gesture first asks the
 * fragment to check and switch engines.
 */
package com.privenex.document.hwp;

import app.docview.widget.PageSurfaceView;

import android.view.MotionEvent;
import android.view.SurfaceView;

import command.EditorMode;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EvInterface;

import viewer.keys.SpecialModeKeyHandler;

public class HwpTouchViewer extends HwpBaseViewer {

    public HwpTouchViewer(DocumentFragment fragment, PageSurfaceView surfaceView) {
        super(fragment, surfaceView);
        // Touch handling is enabled as soon as the viewer is constructed.
        enabled = true;
    }

    @Override
    protected void createInputProc(DocumentFragment fragment, SurfaceView view) {
        // The fragment must be an EvBaseViewerFragment or this cast throws ClassCastException.
        inputProc = new SpecialModeKeyHandler(this, (EvBaseViewerFragment)fragment, view);
    }

    @Override
    public boolean onUp(MotionEvent e) {

        // The base handler always runs first, so its gesture work happens even when the
        // drag-textbox branch replaces its return value.
        boolean result = super.onUp(e);

        if(fragment.getActionMode() == EditorMode.INSERT_DRAG_TEXTBOX) {
            fragment.onActivityMsgProc(55, 0, 0, 0, 0, null);

            // Only a bCaret of exactly 1 shows the keyboard; any other value leaves it as it is.
            int editStatus = EvInterface.getInterface().IGetCaretInfo_Editor().bCaret;

            if(editStatus == 1)
                setImeShown(true);

            // In this mode the lift always counts as consumed, whatever the base handler returned.
            return true;
        }
        return result;
    }

    @Override
    protected void changeScreen(int nAction, int nWidth, int nHeight) {
        // When the engine is not occupied the resize is dropped without any retry.
        if(((EvBaseViewerFragment) fragment).isEngineOccupied()) {
            super.changeScreen(nAction, nWidth, nHeight);
        }
    }

    @Override
    public boolean onDown2(MotionEvent e) {
        ((EvBaseViewerFragment) fragment).checkAndSwitchEngine();
        // The engine check runs before the base handler sees the press.
        return super.onDown2(e);
    }
}
