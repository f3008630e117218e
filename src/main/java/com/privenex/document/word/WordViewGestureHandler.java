/*
 * Handles gestures in view mode. It enables itself on construction, reads keys through
 * DocumentKeyHandler, and keeps the shared engine pointed at this fragment. onDown2 switches the
 * engine handle to the fragment before the parent runs, and changeScreen is skipped unless the
 * engine already uses that handle.
 */
package com.privenex.document.word;

import android.view.MotionEvent;
import android.view.SurfaceView;

import command.EditorMode;

import app.docview.widget.PageSurfaceView;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EvInterface;
import viewer.keys.DocumentKeyHandler;

public class WordViewGestureHandler extends WordBaseGestureHandler {

	public WordViewGestureHandler( DocumentFragment fragment, PageSurfaceView drawView ) {
		super(fragment, drawView);

		enabled = true;
	}

	@Override
	protected void createInputProc(final DocumentFragment fragment, final SurfaceView drawView) {
		inputProc = new DocumentKeyHandler( this, (EvBaseViewerFragment)fragment, drawView );
	}

	@Override
	public boolean onUp(final MotionEvent event) {
		boolean gesture = super.onUp(event);

		// After a text box is dragged out, message 55 goes to the fragment and the keyboard opens
		// if the engine reports a caret. The up event is then always consumed.
		if ( fragment != null && fragment.getActionMode() == EditorMode.INSERT_DRAG_TEXTBOX ) {
			fragment.onActivityMsgProc(55, 0,0,0,0, null);

			if ( EvInterface.getInterface().IGetCaretInfo_Editor().bCaret == 1 ) {
				setImeShown( true );
			}

			return true;
		}

		return gesture;
	}

	@Override
	protected void changeScreen(final int x, final int y, final int i) {
		final EvBaseViewerFragment fragment_ = (EvBaseViewerFragment)fragment;
		if ( fragment_.isEngineOccupied() ) {
			super.changeScreen(x, y, i);
		}
	}

	@Override
	public boolean onDown2(final MotionEvent event) {
		((EvBaseViewerFragment)fragment).checkAndSwitchEngine();
		return super.onDown2(event);
	}
}
