/*
 * Handles key-down for the viewer fragment. In TTS, FIND or PAGE_MOVE action mode it consumes
 * every key except Back, which returns false unhandled. Any other mode goes to InputOnKeyProc.
 */
package com.privenex.office.baseframe.Input;

import android.view.KeyEvent;
import android.view.View;

import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.gesture.EvEditGestureProcFunction;
import com.privenex.office.docview.input.InputOnKeyProc;

public class HwpInputOnKeyProc extends InputOnKeyProc{
	
	private EvBaseViewerFragment mFragment;

	public HwpInputOnKeyProc(EvEditGestureProcFunction gestureProc,
			EvBaseViewerFragment fragment, View baseView) {
		super(gestureProc, fragment, baseView, fragment);
		mFragment = fragment;
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(mFragment.getActionMode()){
		case TTS:
		case FIND:
		case PAGE_MOVE:
			// Back 키 외의 키는 소비
			if(keyCode == KeyEvent.KEYCODE_BACK)
				return false;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
