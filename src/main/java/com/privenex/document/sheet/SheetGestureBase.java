/*
 * Base for sheet gesture handlers. It casts the fragment to SheetEditorFragment once at
 * construction, and on each up event it stores the docController hit test in touchHitSheet before
 * the shared up handling runs.
 */
package com.privenex.document.sheet;

import android.view.MotionEvent;

import app.docview.widget.PageSurfaceView;
import com.privenex.document.baseframe.DocumentFragment;
import editor.gesture.EditGestureProc;

public class SheetGestureBase extends EditGestureProc
{
    protected SheetEditorFragment sheetEditor;
    protected boolean touchHitSheet = false;
    
    public SheetGestureBase(DocumentFragment fragment, PageSurfaceView surfaceView)
    {
        super(fragment, surfaceView);
        sheetEditor = (SheetEditorFragment)fragment;
    }
    
    @Override
    public boolean onUp(MotionEvent e)
    {
        touchHitSheet = docController.hitTest((int)e.getX(), (int)e.getY());
        return super.onUp(e);
    }
}
