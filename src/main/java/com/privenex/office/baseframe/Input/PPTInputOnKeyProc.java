/*
 * Maps hardware keys to slide actions, handling only keys that InputOnKeyProc leaves unconsumed.
 * On key-down, Shift alone, no modifier, and the remaining Ctrl or Alt combinations each reach
 * their own switch and return from it. Page moves go to EditAPI, flicks and caret moves to the
 * inherited mEvInterface, and menu focus to the fragment's action bar. Key-up ends Shift/Ctrl
 * multi-selection and moves focus to the action bar when Alt is released.
 */
package com.privenex.office.baseframe.Input;

import android.view.KeyEvent;
import android.view.View;

import com.privenex.document.extension.actionbar.ActionBarDefine;
import com.privenex.document.slide.PPTMainFunction;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.EvBaseEditorFunction;
import com.privenex.office.docview.gesture.EvEditGestureProcFunction;
import com.privenex.office.docview.input.InputOnKeyProc;
import com.privenex.office.util.EvUtil;

public class PPTInputOnKeyProc extends InputOnKeyProc
{
	// PPT 모드에서는 slide 이동을 위한 특수키가 정해져 있습니다.
	private EvBaseViewerFragment mFragment;
	
	public PPTInputOnKeyProc(EvEditGestureProcFunction gestureProc,
			EvBaseViewerFragment baseInterface, View baseView)
	{
		super(gestureProc, baseInterface, baseView, baseInterface);
		mFragment = baseInterface;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// These modes return false for every key, Back included, without calling the base class.
		switch(mFragment.getActionMode()){
		case TTS:
		case FIND:
		case PAGE_MOVE:
			return false;
		}
		
		// The base class runs first, so any key it consumes never reaches the slide handling
		// below.
		boolean ret = super.onKeyDown(keyCode, event);

		if(ret)
			return ret;
		
		int nAction = event.getAction();
		// Only ACTION_DOWN is handled; any other action returns false because ret is still false.
		if(nAction == KeyEvent.ACTION_DOWN)
		{
			int nMetaState = event.getMetaState();
			
			if(event.isCtrlPressed())
				nMetaState |= KeyEvent.META_CTRL_ON;
	        if(event.isShiftPressed())
	        	nMetaState |= KeyEvent.META_SHIFT_ON;
	        
	        // Shift + F5 입력
	        if(!event.isAltPressed()
	        		&& event.isShiftPressed()
	        		&& !event.isCtrlPressed()){
	        	// With Shift alone, any key other than F5 returns false, so Shift-only
	        	// combinations never reach the later switches.
	        	switch (keyCode) {
				case KeyEvent.KEYCODE_F5:
					mCallbackListener.onActivityMsgProc(48, 0, 0, 0, 0, event);
					ret = true;
					break;
				default:
					break;
				}
	        	return ret;
	        }
	        
			if(!event.isAltPressed()
					&& !event.isShiftPressed()
					&& !event.isCtrlPressed()){
				
				switch ( keyCode )
				{
				case KeyEvent.KEYCODE_F5:
					mCallbackListener.onActivityMsgProc(48, 0, 0, 0, 0, event);
					ret = true;
					break;
				case KeyEvent.KEYCODE_PAGE_DOWN:
					EditAPI.getInstance().setMovePage( EditAPI.PAGE_MOVE_TYPE.NEXT, 0 );
					ret = true;
					break;
				case KeyEvent.KEYCODE_PAGE_UP:
					EditAPI.getInstance().setMovePage( EditAPI.PAGE_MOVE_TYPE.PREV, 0 );
					ret = true;
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					// 아래 방향키에서도 slide move 되도록
					if(mFragment instanceof PPTMainFunction)	
					{
						// Outside continuous mode, getSlideshowFocus() replaces the next-page move
						// when getLastThumbnail() is true. In continuous mode the view flicks by
						// 30 instead.
						if(!((PPTMainFunction) mFragment).getContinuMode())
						{
							if(((PPTMainFunction) mFragment).getLastThumbnail())
							{
								((PPTMainFunction) mFragment).getSlideshowFocus();
							}
							else
							{
								EditAPI.getInstance().setMovePage( EditAPI.PAGE_MOVE_TYPE.NEXT, 0 );
							}
						}
						else
						{
							mEvInterface.IFlick(0, 30);
						}
						ret = true;
						break;
					}
					// PPTMainFunction 이 아니면 위 방향키와 같이 처리
				case KeyEvent.KEYCODE_DPAD_UP:

					// A press counts as long only with device id 0 and isLongPress set. A short
					// press on a PPTMainFunction goes to the previous page or flicks by -30. A
					// long press, or Up or fall-through Down on any other fragment, posts message
					// 48.
					boolean isLongPress = false;
		            if ((event.getDeviceId() == 0) && event.isLongPress()) {
		                isLongPress = true;
		            }
		            
		            if(!isLongPress)
		            {
		            	if(mFragment instanceof PPTMainFunction)
		            	{
		            		if(!((PPTMainFunction) mFragment).getContinuMode())
			            	{
			            		EditAPI.getInstance().setMovePage( EditAPI.PAGE_MOVE_TYPE.PREV, 0 );
			            	}
		            		else
		            		{
		            			mEvInterface.IFlick(0, -30);
		            		}
		            		ret = true;
		            		break;
		            	}
		            }
		            
					mCallbackListener.onActivityMsgProc(48, 0, 0, 0, 0, event);
					ret = true;
					break;
				default:
					break;
				}
				return ret;
			}
			
			// Reached only with Ctrl or Alt held, alone or with Shift. In CROP mode, Enter casts
			// the fragment to EvBaseEditorFunction to end cropping.
			switch ( keyCode )
			{
			case KeyEvent.KEYCODE_ENTER :
			{
				if(mFragment.getActionMode() == PhBaseDefine.PhActionMode.CROP)
					((EvBaseEditorFunction)mFragment).setEndCropMode();
				else
				{
					mEvInterface.ICharInsert(0, 10, 0, 0);
					updateCaretPos(true, true);
				}
				ret = true;
			}
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
			{
				boolean longPress = false; 
				if ((event.getDeviceId() == 0) && event.isLongPress()) {
					longPress = true;
				}
				if(longPress){
					// Long 눌렀을때 메뉴 버튼 포커스 발생
					mFragment.getMainActionBar().onCommand(ActionBarDefine.ActionBarCmd.SET_ACTIONBAR_FOCUS, true);
					ret = true;
				}else{
					//문서의 첫번째 페이지에서 첫번째 페이지 첫번째 문단에서 커서이동으로인해 메뉴 버튼 포커스 발생
					if(mEvInterface.IGetScrollInfo_Editor().nCurPosY <= 0
							&& mEvInterface.IGetCaretInfo_Editor().bCaret == 0
							&& mEvInterface.IGetBWPGrapAttrInfo_Editor().eObjectType == 0
							&& mEvInterface.IGetConfig().nCurPage == 1){
						mBaseView.requestLayout();
						mBaseView.clearFocus();
						mEvInterface.ICancel();
						// Menu Bar Focus
						mFragment.getMainActionBar().onCommand(ActionBarDefine.ActionBarCmd.SET_ACTIONBAR_FOCUS, true);
						ret = true;
					}else{
						if(mFragment.getDocInfo().getDocType() == 3
								&& mEvInterface.IGetCaretInfo_Editor().bCaret == 0
								&& mEvInterface.IGetBWPGrapAttrInfo_Editor().eObjectType == 0){
							// 캐럿과 선택된 오브젝트가 없으면 처리하지 않음
							ret = false;
						}else{
							// 첫번째 페이지 첫번째 문단의 시작 위치이면 메뉴 버튼 포커스 발생
							if(mEvInterface.IGetCaretPos().nColPos == 0 && mEvInterface.IGetCaretPos().nParaPos == 0
									&& (mFragment.getDocInfo().getDocType() == 1 
									|| mFragment.getDocInfo().getDocType() == 3)
									&& mEvInterface.IGetConfig().nCurPage == 1
									&& mEvInterface.IGetCaretInfo_Editor().bCaret ==1
									&& !(mEvInterface.IGetCaretInfo_Editor().nFrameType == 5)){
								// Needs caret column and paragraph 0 on page 1, document type 1 or
								// 3, bCaret equal to 1 and nFrameType other than 5. Unlike the
								// branch above, it neither cancels nor requests layout.
								mBaseView.clearFocus();
								// Menu Bar Focus
								mFragment.getMainActionBar().onCommand(ActionBarDefine.ActionBarCmd.SET_ACTIONBAR_FOCUS, true);
								ret = true;
							}else{
								// In every other case the caret moves with the Ctrl and Shift bits
								// merged above, and the key is consumed.
								mEvInterface.ICaretMove(0, nMetaState);
								updateCaretPos(true, true);
								
								ret = true;
							}
						}
					}
				}
			}
				break;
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
		
        // Releasing either Alt key without Meta consumes the event, so the base class never sees
        // it.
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
