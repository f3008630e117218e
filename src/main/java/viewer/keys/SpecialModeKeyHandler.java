/*
 * Consumes every key-down except Back while in TTS, FIND or PAGE_MOVE mode, and returns false for
 * Back. In all other modes the base handler decides.
 */
package viewer.keys;

import android.view.KeyEvent;
import android.view.View;

import com.privenex.office.baseframe.EvBaseViewerFragment;

import app.editor.touch.ViewStateCallback;
import app.ime.InputOnKeyHandler;

public class SpecialModeKeyHandler extends InputOnKeyHandler
{
	private EvBaseViewerFragment viewer;
	public SpecialModeKeyHandler(ViewStateCallback viewState, EvBaseViewerFragment viewerCallback, View baseView)
	{
		super(viewState, viewerCallback, baseView, viewerCallback);
		viewer = viewerCallback;
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent keyEvent)
	{
		switch (viewer.getActionMode())
		{
			case TTS:
			case FIND:
			case PAGE_MOVE:
				if(keyCode == KeyEvent.KEYCODE_BACK)
				{
					return false;
				}
				return true;
		}

		return super.handleKeyDown(keyCode, keyEvent);
	}
}
