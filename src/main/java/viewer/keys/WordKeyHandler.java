/*
 * Handles hardware keys for the viewer on top of InputOnKeyHandler, whose handler gets each
 * key-down first unless TTS, FIND or PAGE_MOVE mode is active. Modifier state splits key-down into
 * three paths. Shift alone handles only F5, and no modifier handles page navigation and F5. The
 * remaining combinations handle Enter and Up. Up and Down step pages only when the viewer is a
 * SlideShowHost. Key-up returns to NORMAL while locked and hands action-bar focus on Alt release.
 */
package viewer.keys;

import android.view.KeyEvent;
import android.view.View;

import command.EditorMode;

import com.privenex.document.slide.SlideShowHost;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EV;

import actionbar.ActionBarEvent;
import app.editor.EditorCallback;
import app.ime.InputOnKeyHandler;
import app.editor.touch.ViewStateCallback;
import editor2.EditorController;
import util.InputMethodUtils;

public class WordKeyHandler extends InputOnKeyHandler
{
	private EvBaseViewerFragment viewer;
	public WordKeyHandler(ViewStateCallback viewState, EvBaseViewerFragment viewerCallback, View baseView)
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

			// Shift alone: F5 is consumed and every other key returns false.
			if( keyEvent.isAltPressed() == false && keyEvent.isShiftPressed() == true && keyEvent.isCtrlPressed() == false)
			{
				switch (keyCode)
				{
				case KeyEvent.KEYCODE_F5:
					activityMessenger.onActivityMsgProc(48, 0, 0, 0, 0, keyEvent);
					return true;
				default:
					return false;
				}
			}

			if( keyEvent.isAltPressed() == false && keyEvent.isShiftPressed() == false && keyEvent.isCtrlPressed() == false )
			{
				switch (keyCode)
				{
					case KeyEvent.KEYCODE_DPAD_UP:
						boolean bLongPress = keyEvent.getDeviceId() == 0 && keyEvent.isLongPress() ? true : false;
						// A long press from device id 0 is not treated as a page step and ends in
						// return false below.
						if (!bLongPress && viewer instanceof SlideShowHost)
						{
							EditorController.getInstance().movePage(EditorController.PageMoveType.PREV, 0);
							return true;
						}
						break;
					// Down has no long-press test.
					case KeyEvent.KEYCODE_DPAD_DOWN:
						if(viewer instanceof SlideShowHost)
						{
							EditorController.getInstance().movePage(EditorController.PageMoveType.NEXT, 0);
							return true;
						}
						break;
					// Page Up and Page Down step pages for any viewer, not only a SlideShowHost.
					case KeyEvent.KEYCODE_PAGE_UP :
						EditorController.getInstance().movePage(EditorController.PageMoveType.PREV, 0);
						return true;
					case KeyEvent.KEYCODE_PAGE_DOWN :
						EditorController.getInstance().movePage(EditorController.PageMoveType.NEXT, 0);
						return true;
					case KeyEvent.KEYCODE_F5:
						activityMessenger.onActivityMsgProc(48, 0, 0, 0, 0, keyEvent);
						return true;
					default:
						break;
				}
				// Every unmodified key not consumed above, plain Enter included, is left
				// unhandled.
				return false;
			}

			// Reached only with Alt or Ctrl held, such as Ctrl+Enter or Alt+Up.
			switch (keyCode)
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

				// Scrolled to the top on page 1 with bCaret and eObjectType both 0: the engine is
				// cancelled and focus handed to the action bar.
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

				// For doc type 3, Up with bCaret and eObjectType both 0 is returned unhandled
				// rather than passed to the engine.
				if( viewer.getDocInfo().getDocType() == 3
					&& evInterface.IGetCaretInfo_Editor().bCaret == 0
					&& evInterface.IGetBWPGrapAttrInfo_Editor().eObjectType == 0)
					return false;

				// Position and info are read once, and the test is column 0, paragraph 0, page 1,
				// bCaret 1 and nFrameType not 5.
				EV.CARET_POS pos = evInterface.IGetCaretPos();
				EV.CARET_INFO info = evInterface.IGetCaretInfo_Editor();
				if( pos.nColPos == 0 && pos.nParaPos == 0 && evInterface.IGetConfig().nCurPage == 1 && info.bCaret == 1 && info.nFrameType!=5 )
				{
					baseView.clearFocus();
					viewer.getMainActionBar().handleEvent(ActionBarEvent.SET_ACTIONBAR_FOCUS, true);
					return true;
				}

				// The full mask is passed, so held Alt, Shift or Ctrl state reaches the engine.
				evInterface.ICaretMove(0, nMask);
				updateCaretPos(true, true);
				return true;
			default:
				break;
			}
		}

		return false;
	}
	@Override
	public boolean handleKeyUp(int keyCode, KeyEvent keyEvent)
	{
		// While the controller is locked, releasing a key with neither Shift nor Ctrl held returns the
		// viewer to NORMAL mode.
		if(documentController.isLocked())
		{
			if(!keyEvent.isShiftPressed() && !keyEvent.isCtrlPressed()) {
				viewer.setActionMode(EditorMode.NORMAL);
			}
		}
		if(keyEvent.getAction() == KeyEvent.ACTION_UP)
		{
			if(keyCode == KeyEvent.KEYCODE_ALT_LEFT || keyCode == KeyEvent.KEYCODE_ALT_RIGHT)
			{
				// Releasing Alt with no Meta held hides the keyboard and moves focus to the action
				// bar, consuming the event.
				if( keyEvent.isMetaPressed() == false )
				{
					baseView.clearFocus();
					InputMethodUtils.hideSoftInput(viewer.getApplicationContext(), baseView.getWindowToken());
					viewer.getMainActionBar().handleEvent(ActionBarEvent.SET_ACTIONBAR_FOCUS, true);
					return true;
				}
			}
		}
		// All other releases go to the base handler.
		return super.handleKeyUp(keyCode, keyEvent);
	}
}
