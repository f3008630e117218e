/*
 * Handles hardware keys for sheet views on top of InputOnKeyHandler. Key-down is skipped in FIND
 * and PAGE_MOVE modes and offered first to the base handler, then branches on Ctrl. With Ctrl, Tab
 * focuses the sheet tab bar and Page Up or Page Down steps one page within bounds. Without Ctrl,
 * Enter inserts into a text box or calls setInputField on the sheet engine, and Up moves the caret
 * or hands focus to the main action bar. Key-up returns to NORMAL while locked and gives the
 * action bar focus on Alt release.
 */
package viewer.keys;

import android.view.KeyEvent;
import android.view.View;

import command.EditorMode;

import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;

import actionbar.ActionBarEvent;
import app.editor.touch.ViewStateCallback;
import app.ime.InputOnKeyHandler;
import app.sheet.SheetTabEvent;
import editor2.EditorController;
import sheet.SheetEventListener;
import sheet2.SheetEngine;
import util.InputMethodUtils;

public class SheetKeyHandler extends InputOnKeyHandler {

	private EvBaseViewerFragment viewer;

	public SheetKeyHandler(ViewStateCallback viewState, EvBaseViewerFragment viewerCallback, View baseView) {
		super(viewState, viewerCallback, baseView, viewerCallback);
		viewer = viewerCallback;
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent keyEvent) {
		// Only FIND and PAGE_MOVE stop key-down here; TTS mode still reaches the base handler.
		switch (viewer.getActionMode()) {
			case FIND:
			case PAGE_MOVE:
				return false;
		}

		if (super.handleKeyDown(keyCode, keyEvent))
			return true;

		// Control (Meta), Shift, Alt key are supported
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// init meta mask
			int nMask = keyEvent.getMetaState();

			// make meta mask for Control key
			if (keyEvent.isCtrlPressed())
				nMask |= KeyEvent.META_CTRL_ON;

			// make meta mask for Shift key
			if (keyEvent.isShiftPressed())
				nMask |= KeyEvent.META_SHIFT_ON;

			if (	keyEvent.isCtrlPressed() == true && keyEvent.isShiftPressed() == false) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_TAB:
					// Consumed only for doc type 2, where the viewer must implement
					// SheetEventListener or the cast throws; other doc types fall through to
					// return false.
					if (viewer.getDocInfo().getDocType() == 2) {
						SheetEventListener pg = (SheetEventListener) viewer;
						pg.onSheetTabBarEvent(SheetTabEvent.REQUEST_FOCUS_CURRENT_SHEET_TAB);
						return true;
					}
					break;

				case KeyEvent.KEYCODE_PAGE_UP : {
					// Consumed even when no move happens. Example: on page 3 it moves to page 2;
					// on page 1 nothing moves but true is still returned.
					int nPage = EvInterface.getInterface().IGetConfig().nCurPage;;
					if( nPage > 1)
						EditorController.getInstance().movePage(EditorController.PageMoveType.SETPAGE, (nPage - 1));
				} return true;

				case KeyEvent.KEYCODE_PAGE_DOWN : {
					EV.CONFIG_INFO cinfo = EvInterface.getInterface().IGetConfig();
					int nPage = cinfo.nCurPage;
					int TotalPage = cinfo.nTotalPages;
					// Stops at the last page. Example: from page 4 of 5 it moves to page 5; from
					// page 5 of 5 nothing moves.
					if( nPage < TotalPage)
						EditorController.getInstance().movePage(EditorController.PageMoveType.SETPAGE, (nPage + 1));
				} return true;
				}
			}
			else {
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
					// Both paths update the caret and consume the key.
					if( SheetEngine.getInstance().isTextBox() ) {
						evInterface.ICharInsert(0, 10, 0, 0);
					} else {
						SheetEngine.getInstance().setInputField(0);
					}
					updateCaretPos(true, true);
					return true;
				case KeyEvent.KEYCODE_DPAD_UP:
					// Only a long press from device id 0 counts; it moves focus to the action bar
					// without moving the caret.
					boolean bLongPress = keyEvent.getDeviceId() == 0 && keyEvent.isLongPress() ? true : false;
					if (bLongPress)
					{
						viewer.getMainActionBar().handleEvent(ActionBarEvent.SET_ACTIONBAR_FOCUS, true);
						return true;
					}

					// At the top with bCaret and eObjectType both 0 in doc type 2, edit mode and
					// view mode take different paths.
					if (	evInterface.IGetScrollInfo_Editor().nCurPosY <= 0
						&& evInterface.IGetCaretInfo_Editor().bCaret == 0
						&& evInterface.IGetBWPGrapAttrInfo_Editor().eObjectType == 0
						&& viewer.getDocInfo().getDocType() == 2)
					{
						if (viewer.isViewMode() == false)
						{
							// with a row other than the first active, the caret just moves up
							if(evInterface.IGetCellInfo().tActiveRange.nRow1 != 0 || evInterface.IGetCellInfo().tActiveRange.nRow2 != 0)
							{
								// This early move returns without updateCaretPos, unlike the
								// general path below.
								evInterface.ICaretMove(0, nMask);
								return true;
							}

							// Reached only when the active range lies in row 0 (nRow1 and nRow2
							// both 0).
							baseView.requestLayout();
							baseView.clearFocus();
							evInterface.ICancel();
							viewer.getMainActionBar().handleEvent(ActionBarEvent.SET_ACTIONBAR_FOCUS, true);
							return true;
						}
						else
						{
							// View mode re-reads the sheet's own vertical scroll; at 0 focus goes
							// to the action bar, but execution still falls through to the caret
							// move below.
							EV.SHEET_SCROLLINFO_EDITOR pInfo = EvInterface.getInterface().EV().getSheetScrollInfo();
							EvInterface.getInterface().IGetSheetScrollInfo_Editor(pInfo);
							if (pInfo.nCurPosY == 0)
							{
								baseView.requestLayout();
								baseView.clearFocus();
								evInterface.ICancel();
								viewer.getMainActionBar().handleEvent(ActionBarEvent.SET_ACTIONBAR_FOCUS, true);
							}
						}
					}
					// Reached by every Up not consumed above, including the view-mode top case.
					evInterface.ICaretMove(0, nMask);
					updateCaretPos(true, true);
					return true;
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
		// While locked, any release without Shift or Ctrl switches to NORMAL, and the Alt check
		// below still runs.
		if (documentController.isLocked()) {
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
		return super.handleKeyUp(keyCode, keyEvent);
	}
}
