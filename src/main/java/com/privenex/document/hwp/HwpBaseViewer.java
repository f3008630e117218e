/*
 * Supplies the viewer type for HWP documents by passing the fragment and page surface unchanged to
 * the edit gesture processor.
 */
package com.privenex.document.hwp;

import app.docview.widget.PageSurfaceView;

import com.privenex.document.baseframe.DocumentFragment;

import editor.gesture.EditGestureProc;

public class HwpBaseViewer extends EditGestureProc {

    public HwpBaseViewer(DocumentFragment fragment, PageSurfaceView surfaceView) {
        super(fragment, surfaceView);
    }
}
