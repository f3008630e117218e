/*
 * Handles hardware keys for the viewer on top of InputOnKeyHandler, with the same layout as the
 * document handler. TTS, FIND and PAGE_MOVE modes skip key-down, the base handler sees each key
 * first, and the rest branches on Ctrl, Shift and Alt. Ctrl+End, and Home or End in view mode,
 * jump to the first or last slide. Enter inserts through the engine or ends crop mode. Up moves
 * the caret or, at the top of the first slide, passes focus to the main action bar.
 */
package viewer.keys;

import android.view.KeyEvent;
import android.view.View;

import command.EditorMode;

import com.privenex.office.baseframe.EvBaseViewerFragment;

import actionbar.ActionBarEvent;
import app.editor.EditorCallback;
import app.editor.touch.ViewStateCallback;
import app.ime.InputOnKeyHandler;
import editor2.EditorController;
import util.InputMethodUtils;

public class SlideKeyHandler extends InputOnKeyHandler
{
	private EvBaseViewerFragment viewer;

	public SlideKeyHandler(ViewStateCallback viewState, EvBaseViewerFragment viewerCallback, View baseView)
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
				return false;
		}

		// Anything the base handler consumes never reaches the checks below.
		if (super.handleKeyDown(keyCode, keyEvent))
			return true;

		// Control (Meta), Shift, Alt key are supported
		if(keyEvent.getAction() == KeyEvent.ACTION_DOWN)
		{
			// init meta mask
			int nMask = keyEvent.getMetaState();

			// make meta mask for Control key
			if( keyEvent.isCtrlPressed() )
				nMask |= KeyEvent.META_CTRL_ON;

			// make meta mask for Shift key
			if( keyEvent.isShiftPressed() )
				nMask |= KeyEvent.META_SHIFT_ON;

			// Ctrl without Shift: Ctrl+End jumps to the last slide and reports the key as
			// handled.
			if (	keyEvent.isCtrlPressed() == true && keyEvent.isShiftPressed() == false) {
				switch (keyEvent.getKeyCode()) {
				case KeyEvent.KEYCODE_MOVE_END : {
					EditorController.getInstance().movePage(EditorController.PageMoveType.LAST, 0);
					updateCaretPos(true, true);
					return true;
				}
				default:
					break;
				}
			}
			else {
				// Shift alone: only Enter is handled, with the Shift bits in the mask; other Shift
				// keys return false.
				if( keyEvent.isAltPressed() == false && keyEvent.isShiftPressed() == true && keyEvent.isCtrlPressed() == false)
				{
					switch (keyCode)
					{
					case KeyEvent.KEYCODE_ENTER:
						evInterface.ICharInsert(0, 10, 0, nMask);
						updateCaretPos(true, true);
						return true;
					default:
						return false;
					}
				}

				switch (keyEvent.getKeyCode())
				{
				case KeyEvent.KEYCODE_ENTER:
					// In crop mode Enter ends cropping instead of inserting, and the caret is not
					// updated.
					if(viewer.getActionMode() == EditorMode.CROP)
					{
						((EditorCallback)viewer).setEndCropMode();
					}
					else
					{
						evInterface.ICharInsert(0, 10, 0, 0);
						updateCaretPos(true, true);
					}
					return true;
				case KeyEvent.KEYCODE_DPAD_UP:
					// Only a long press from device id 0 counts; it moves focus to the action bar.
					boolean bLongPress = keyEvent.getDeviceId() == 0 && keyEvent.isLongPress() ? true : false;
					if (bLongPress)
					{
						viewer.getMainActionBar().handleEvent(ActionBarEvent.SET_ACTIONBAR_FOCUS, true);
						return true;
					}

					// There is no second column-0 test as in the document handler, so when this
					// test fails Up always moves the caret.
					if( evInterface.IGetScrollInfo_Editor().nCurPosY <= 0
						&& evInterface.IGetCaretInfo_Editor().bCaret == 0
						&& evInterface.IGetBWPGrapAttrInfo_Editor().eObjectType == 0
						&& evInterface.IGetConfig().nCurPage == 1 )
					{
						baseView.requestLayout();
						baseView.clearFocus();
						evInterface.ICancel();
						viewer.getMainActionBar().handleEvent(ActionBarEvent.SET_ACTIONBAR_FOCUS, true);
						return true;
					}
					evInterface.ICaretMove(0, nMask);
					updateCaretPos(true, true);
					return true;
				// Home and End act only in view mode; otherwise they break out to return false.
				case KeyEvent.KEYCODE_MOVE_HOME: {
					if( viewer.isViewMode()) {
						EditorController.getInstance().movePage(EditorController.PageMoveType.FIRST, 0);
						updateCaretPos(true, true);
						return true;
					}
				} break;
				case KeyEvent.KEYCODE_MOVE_END: {
					if( viewer.isViewMode() ) {
						EditorController.getInstance().movePage(EditorController.PageMoveType.LAST, 0);
						updateCaretPos(true, true);
						return true;
					}
				} break;
				default:
					break;
				}
			}
		}

		return false;
	}

	@Override
	public boolean handleKeyUp(int keyCode, KeyEvent keyEvent)
	{
		// While locked, any release without Shift or Ctrl switches to NORMAL before the Alt check.
		if (documentController.isLocked()) {
			if(!keyEvent.isShiftPressed() && !keyEvent.isCtrlPressed()) {
				viewer.setActionMode(EditorMode.NORMAL);
			}
		}
		if(keyEvent.getAction() == KeyEvent.ACTION_UP)
		{
			if(keyCode == KeyEvent.KEYCODE_ALT_LEFT || keyCode == KeyEvent.KEYCODE_ALT_RIGHT)
			{
				// Releasing Alt with no Meta held hides the keyboard and hands focus to the action
				// bar.
				if( keyEvent.isMetaPressed() == false )
				{
					baseView.clearFocus();
					InputMethodUtils.hideSoftInput(viewer.getApplicationContext(), baseView.getWindowToken());
					viewer.getMainActionBar().handleEvent(ActionBarEvent.SET_ACTIONBAR_FOCUS, true);
					return true;
				}
			}
		}
		return super.handleKeyUp(keyCode, keyEvent);
	}
}
