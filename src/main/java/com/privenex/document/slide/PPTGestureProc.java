/*
 * Extends the edit gesture handling so that a fling stops video playback on a PPTMainFragment
 * before the parent class handles the fling.
 */
package com.privenex.document.slide;

import android.view.MotionEvent;

import com.privenex.document.baseframe.DocumentFragment;
import editor.gesture.EditGestureProc;
import app.docview.widget.PageSurfaceView;

public class PPTGestureProc extends EditGestureProc {

	public PPTGestureProc(DocumentFragment fragment, PageSurfaceView pageView) {
		super(fragment, pageView);
	}

	@Override
	public boolean onFling (MotionEvent eDown, MotionEvent eMove, float velocityX, float velocityY)
	{
		// Only a PPTMainFragment has onStopVideo; any other fragment goes straight to the parent's
		// fling handling.
		if (this.fragment instanceof PPTMainFragment)
		{
			PPTMainFragment frag = (PPTMainFragment)this.fragment;
			frag.onStopVideo();
		}

		return super.onFling(eDown, eMove, velocityX, velocityY);
	}
}
