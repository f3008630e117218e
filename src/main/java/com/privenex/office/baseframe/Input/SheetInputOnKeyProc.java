/*
 * Handles sheet keys that InputOnKeyProc leaves unconsumed. On key-down, Ctrl without Shift
 * focuses the current sheet tab on Tab. Otherwise Enter goes to the screen view's gesture
 * processor. Up either moves the caret or hands focus to the action bar, depending on scroll,
 * caret, object and active-range state. Key-up ends Shift/Ctrl multi-selection and moves focus to
 * the action bar on Alt release.
 */
package com.privenex.office.baseframe.Input;

import android.view.KeyEvent;
import android.view.View;

import com.privenex.document.extension.actionbar.ActionBarDefine;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.docview.gesture.EvEditGestureProcFunction;
import com.privenex.office.docview.input.InputOnKeyProc;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.sheet.SheetEditorFunction;
import com.privenex.office.sheet.functions.sheettabbar.SheetTabBarDefine;
import com.privenex.office.util.EvUtil;

public class SheetInputOnKeyProc extends InputOnKeyProc
{

	private EvBaseViewerFragment mFragment;
	
	public SheetInputOnKeyProc(EvEditGestureProcFunction gestureProc,
			EvBaseViewerFragment baseInterface, View baseView)
	{
		super(gestureProc, baseInterface, baseView, baseInterface);
		mFragment = baseInterface;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only FIND and PAGE_MOVE bypass handling here; TTS mode proceeds normally.
		switch(mFragment.getActionMode()){
		case FIND:
		case PAGE_MOVE:
			return false;
		}
		
		if(super.onKeyDown(keyCode, event))
			return true;
		
		boolean ret = false;
		int nAction = event.getAction();
		if(nAction == KeyEvent.ACTION_DOWN)
		{
			int nMetaState = event.getMetaState();
			
			if(event.isCtrlPressed())
				nMetaState |= KeyEvent.META_CTRL_ON;
	        if(event.isShiftPressed())
	        	nMetaState |= KeyEvent.META_SHIFT_ON;
			
			// Ctrl with Alt also enters this branch. Keys other than Tab, or Tab in a document
			// whose type is not 2, return false.
			if(event.isCtrlPressed() && !event.isShiftPressed())
			{
				switch (keyCode)
		        {
		        	case KeyEvent.KEYCODE_TAB:
		        	{
		        		// Ctrl + Tab : sheet tab 에 focus 를 주도록 합니다.
		        		if( mFragment.getDocInfo().getDocType() == 2)
		        		{
			        		((SheetEditorFunction) mFragment).onSheetTabBarEvent(SheetTabBarDefine.SheetTabBarCmd.REQUEST_FOCUS_CURRENT_SHEET_TAB);
		        			ret = true;
		        		}
		        	}
		        		break;
		        }
			}
			else
			{
				// Also taken for Ctrl+Shift. The casts require a SheetEditorFunction fragment
				// whose screen view is an EvBaseView, and Enter's result is the gesture
				// processor's own.
				switch ( keyCode )
		        {
		            case KeyEvent.KEYCODE_ENTER:
		            {
		            	ret = ((EvBaseView) ((SheetEditorFunction) mFragment).getScreenView()).getGestureProc().onKeyDown(keyCode, event);
		            }
		               break;
		            case KeyEvent.KEYCODE_DPAD_UP:
		               boolean longPress = false; 
		   				if ((event.getDeviceId() == 0) && event.isLongPress()) {
		   					longPress = true;
		   				}
		   				if(longPress)
		   				{
		   					// Long 눌렀을때 메뉴 버튼 포커스 발생
				        	mFragment.getMainActionBar().onCommand(ActionBarDefine.ActionBarCmd.SET_ACTIONBAR_FOCUS, true);
				        	ret = true;
		   				}else
		   				{
	   						// 시트의 첫번째 페이지에서 첫번째 페이지 첫번째 문단에서 커서이동으로인해 메뉴 버튼 포커스 발생
		   					if(mEvInterface.IGetScrollInfo_Editor().nCurPosY <= 0
		   							&& mEvInterface.IGetCaretInfo_Editor().bCaret == 0
		   							&& mEvInterface.IGetBWPGrapAttrInfo_Editor().eObjectType == 0
		   							&& mFragment.getDocInfo().getDocType() == 2)
		   					{
			   					if(!mFragment.isViewMode())
			   					{
			   						// In edit mode, an active range whose two rows are both 0
			   						// sends focus to the action bar. Any other range, for example
			   						// rows 0 to 3, moves the caret. Both paths break, skipping
			   						// updateCaretPos.
			   						if(mEvInterface.IGetCellInfo().tActiveRange.nRow1 != 0
			   								|| mEvInterface.IGetCellInfo().tActiveRange.nRow2 != 0)
			   						{
			   							// 커서위치가 첫번째 행이 아닌 경우는 캐럿 움직임
			   				        	mEvInterface.ICaretMove(0, nMetaState);
			   				        	ret = true;
			   				        	break;
			   						}
			   						else
			   						{
			   							mBaseView.requestLayout();
			   							mBaseView.clearFocus();
			   							mEvInterface.ICancel();
			   							// Menu Bar Focus
			   							mFragment.getMainActionBar().onCommand(ActionBarDefine.ActionBarCmd.SET_ACTIONBAR_FOCUS, true);
			   							ret = true;
			   							break;
			   						}
			   					}

		   						// 시트의 위치가 첫 로우가 아닌 경우 strip에 진입하지 않으며, 첫 로우인 경우만 strip에 진입
		   						EV.SHEET_SCROLLINFO_EDITOR sheetEditorInfo = EvInterface.getInterface().EV().getSheetScrollInfo();
		   						// Reached only in view mode. The object from
		   						// EV().getSheetScrollInfo() is passed in before its nCurPosY is
		   						// read. At 0, focus moves to the action bar, yet execution still
		   						// continues to ICaretMove below.
		   						EvInterface.getInterface().IGetSheetScrollInfo_Editor(sheetEditorInfo);

		   						if(sheetEditorInfo.nCurPosY == 0 )
		   						{
		   							mBaseView.requestLayout();
				   					mBaseView.clearFocus();
				   					mEvInterface.ICancel();

				   					mFragment.getMainActionBar().onCommand(ActionBarDefine.ActionBarCmd.SET_ACTIONBAR_FOCUS, true);
		   						}
		   					}
		   					// Runs for any short Up press not ended by the edit-mode branches,
		   					// including the view-mode case after a focus change.
		   					mEvInterface.ICaretMove(0, nMetaState);
		   					updateCaretPos(true, true);
		       				ret = true;
		   				}
			            break;
			        }
			}
		}
		
		
		return ret;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
        // This step does not return, so the Alt check and the base handler still run.
        if (mEvEditGestureProc.ismIsMultiSelectionModebyShiftOrCtrl() &&
                !event.isShiftPressed() && !event.isCtrlPressed()) {
                 //untill Ctrl or Shift Key Up event is dispatched, multiSelection mode will be maintained.
                 mFragment.setActionMode(PhBaseDefine.PhActionMode.NORMAL);
        }
		
        // Releasing either Alt key without Meta consumes the event before the base class sees it.
        if((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ALT_LEFT || keyCode == KeyEvent.KEYCODE_ALT_RIGHT)  && !event.isMetaPressed() ) { 
        	//ALT Key Up 시 IME를 숨기고 메뉴 버튼으로 포커스 이동
        	mBaseView.clearFocus();
        	EvUtil.hideIme(mFragment.getApplicationContext(), mBaseView.getWindowToken());
        	mFragment.getMainActionBar().onCommand(ActionBarDefine.ActionBarCmd.SET_ACTIONBAR_FOCUS, true);
        	return true;
    	  }
        return super.onKeyUp(keyCode, event);
	}

}
