/*
 * Turns hardware keyboard key-down and key-up events into editor actions: formatting shortcuts go
 * to the fragment as activity events, character inserts and caret moves go to the engine
 * interface, and format copy/paste runs on key-up. onKeyDown fetches the engine interface and the
 * IME processor from the base view when needed and builds a meta mask. It then tries the
 * Ctrl-only, Ctrl+Shift and non-Ctrl branches in turn before a shared block for Tab, Enter,
 * paging, Home/End and arrows. Most handled keys end with updateCaretPos(true, true), which
 * reports the input connection's selection and composing range to the input method manager so the
 * soft keyboard follows the engine's caret. Returning true consumes the key; false leaves it to
 * the caller's default handling.
 */
package com.privenex.office.docview.input;

import android.app.Activity;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;

import com.privenex.base.CMLog;
import com.privenex.common.toast.ToastManager;
import com.privenex.engine.api.APIDef;
import com.privenex.engine.api.property.ShapeAPI;
import com.privenex.engine.api.property.SheetCellAPI;
import com.privenex.engine.api.text.TextAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.PolarisOfficeOpenInfoInterface;
import com.privenex.office.docview.gesture.EvEditGestureProcFunction;
import com.privenex.office.docview.view.EvGestureCallback;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.util.EvUtil;
import com.privenex.polarisoffice6.R;

public class InputOnKeyProc implements E.EV_DOCTYPE, E.EV_GUI_EVENT, APIDef.PDF_SMOOTH_DEBUG, E.EV_STATUS,
														EvGestureCallback.msg, E.EV_CHAR_INPUT, E.EV_VKEYS, E.EV_EDIT_OBJECT_TYPE  {
	private final String LOG_CAT = "InputOnKeyProc";
	/**
	 * Gives the document type through getDocInfo and receives the formatting, alignment, font-size
	 * and paste events.
	 */
	protected PolarisOfficeOpenInfoInterface.OpenInfoInterface mFragment= null;
	protected Activity mActivity = null;
	/**
	 * Holds the composing flag, the multi-selection flag, the format-copy flag and the saved caret
	 * position that these handlers read and update.
	 */
	protected EvEditGestureProcFunction mEvEditGestureProc = null;
	/**
	 * Stays null until the first onKeyDown or updateCaretPos fetches the shared engine interface.
	 */
	protected EvInterface mEvInterface = null;
	protected View mBaseView;
	/**
	 * Read again from the base view on every key-down and caret update rather than kept from
	 * construction.
	 */
	private InputIMEProc mInputProc = null;
	protected EvGestureCallback mCallbackListener = null;
	

	/**
	 * The base view's context is cast to Activity, so the view must be hosted directly by an
	 * Activity context; later casts also require the view to implement IInputProc.
	 */
	public InputOnKeyProc(EvEditGestureProcFunction evEditProc, PolarisOfficeOpenInfoInterface.OpenInfoInterface mFragment, View baseView, EvGestureCallback listener) {
		mEvEditGestureProc = evEditProc;
		this.mFragment = mFragment;
		mCallbackListener = listener;
		mActivity = (Activity)baseView.getContext();
		mBaseView = baseView;
	}
	public void onEditUpdateCaretPos(boolean bSoftCommit, boolean bHardcommit) {
		updateCaretPos(bSoftCommit, bHardcommit);
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if( mEvInterface == null ) {
			mEvInterface = EvInterface.getInterface();
		}
		// Throws ClassCastException if the base view does not implement IInputProc.
		mInputProc = ((IInputProc) mBaseView).getIMEProc();
		
        if( event.getAction() == KeyEvent.ACTION_DOWN )
        {
        	//////////////////////////////////////////////////////
        	//        Shift & Ctrl & Alt Gesture
        	//////////////////////////////////////////////////////        
        	int shiftMeta = event.getMetaState();
        	if( event.isCtrlPressed() ) {  	//Ctrl
        		shiftMeta |= (1<<12);
        	}
        	if( event.isShiftPressed() ) { 	//Shift
        		shiftMeta |= (1<<0);
        	}
        	
        	
        	
        	//////////////////////////////////////////////////////
        	// Ctrl & Shift Gesture
        	//////////////////////////////////////////////////////
        	if( event.isCtrlPressed() && !event.isShiftPressed() ) {//Ctrl
        		// A Ctrl key not listed here breaks out to the shared block, so Ctrl+Tab, for
        		// example, still inserts a tab with the Ctrl bit in the meta mask.
        		switch( keyCode ) {
	        	case KeyEvent.KEYCODE_A:
	        	case KeyEvent.KEYCODE_C:
	        	case KeyEvent.KEYCODE_D:
	        	case KeyEvent.KEYCODE_F:
	        	case KeyEvent.KEYCODE_H:
	        	case KeyEvent.KEYCODE_K:
	        	case KeyEvent.KEYCODE_M:
	        	case KeyEvent.KEYCODE_P:
	        	case KeyEvent.KEYCODE_S:
	        	case KeyEvent.KEYCODE_V:
	        	case KeyEvent.KEYCODE_X:
	        	case KeyEvent.KEYCODE_Y:
	        	case KeyEvent.KEYCODE_Z:
	        		// Message 48, carrying the raw event, passes these shortcuts to the callback
	        		// listener, which decides what they do.
	        		this.mCallbackListener.onActivityMsgProc(48, 0, 0, 0, 0, event);
	        		updateCaretPos( true, true );
	        		return true;
	        	// Alignment codes sent as the first argument are left 0, right 1, center 2 and
	        	// justify 3.
	        	case KeyEvent.KEYCODE_L:	//Align left
	        		if( event.isCtrlPressed() ) {
	        			mFragment.onActivityEvent(PhBaseDefine.ActivityMsg.eOnSetPAlignEditPanel , 0 , 0 , 0, 0, 0);
	        			updateCaretPos( true, true );
	        			return true;
	        		}
	        		break;
	        	case KeyEvent.KEYCODE_E:	//Align center
	        		if( event.isCtrlPressed() ) {
	        			mFragment.onActivityEvent(PhBaseDefine.ActivityMsg.eOnSetPAlignEditPanel, 2, 0, 0, 0, 0);
	        			updateCaretPos( true, true );
	        			return true;
	        		}
	        		break;
	        	case KeyEvent.KEYCODE_R:	//Align right
	        		if( event.isCtrlPressed() ) {
	        			mFragment.onActivityEvent(PhBaseDefine.ActivityMsg.eOnSetPAlignEditPanel, 1, 0, 0, 0, 0);
	        			updateCaretPos( true, true );
	        			return true;
	        		}
	        		break;
	        	case KeyEvent.KEYCODE_J:	//Align justify
	        		if( event.isCtrlPressed() ) {
	        			mFragment.onActivityEvent(PhBaseDefine.ActivityMsg.eOnSetPAlignEditPanel, 3, 0, 0, 0, 0);
	        			updateCaretPos( true, true );
	        			return true;
	        		}
	        		break;
	        	case KeyEvent.KEYCODE_U:	//Underline
	        		if( event.isCtrlPressed() ) {
	        			int nOnOff = 0;
	        			// Document type 2 takes a sheet path that writes the font attributes
	        			// directly instead of raising a panel event.
	        			if( this.mFragment.getDocInfo().getDocType() == 2 ) {
	        				
	        				SheetCellAPI.SheetFormatInfo SheetFormat = SheetCellAPI.getInstance().getSheetFormatInfo();
	        				TextAPI.DocFontInfo docFontInfo = TextAPI.getInstance().getFontInfo();
	        				
	        				// Underline counts as off only when the font has no underline number
	        				// and the cell has neither single nor double underline.
	        				if(docFontInfo.nUNum == 0 && (SheetFormat.bUnderLine == 0 && SheetFormat.bDoubleUnderLine == 0))
	        				{
		        				docFontInfo.nUNum = 1;
		        				// Mask 128 selects the underline attribute, and bit 0x100 (256) in
		        				// nFontAtt turns it on or off; the else branch clears only that
		        				// bit and keeps the others.
		        				docFontInfo.nMaskFontAtt = 128;
		        				docFontInfo.nFontAtt = 256;
		        				docFontInfo.bUndo = true;
	        				}
	        				else
	        				{
		        				docFontInfo.nUNum = 1;
		        				docFontInfo.nMaskFontAtt = 128;
		        				docFontInfo.nFontAtt &= ~0x100;
		        				docFontInfo.bUndo = true;
	        				}
	        				
	        				
	        				TextAPI.getInstance().setFontAtt(docFontInfo);

	        			} else {
	        				// Toggles from the current 0x100 bit: set sends 0 (off), clear sends
	        				// 256 (on), both under style mask 128.
	        				if( (TextAPI.getInstance().getFontInfo().nFontAtt&0x100) != 0 ) nOnOff = 0;
	        				else nOnOff = 256;
	        			
	        				mFragment.onActivityEvent(PhBaseDefine.ActivityMsg.eOnSetFontStyleEditPanel , 128 , nOnOff , 0, 0, 0);
	        			}
	        			updateCaretPos( true, true );
	        			return true;
	        		}
	        		break;
	        		
	        	case KeyEvent.KEYCODE_B:	//Bold
	        		if( event.isCtrlPressed() ) {
	        			int nOnOff = 0;
	        			if( this.mFragment.getDocInfo().getDocType() == 2 ) {
	        				
	        				SheetCellAPI.SheetFormatInfo SheetFormat = SheetCellAPI.getInstance().getSheetFormatInfo();
	        				// Bold uses style mask 32 with on-value 1024 (bit 0x400); the sheet
	        				// path reads bBold instead of the font attribute bits.
	        				if( SheetFormat.bBold > 0  ) nOnOff = 0;
	        				else nOnOff = 1024;
	        				
	        			} else {
	        				if( (TextAPI.getInstance().getFontInfo().nFontAtt&0x400) != 0 ) nOnOff = 0;
	        				else nOnOff = 1024;        				
	        			}
        				
	        			mFragment.onActivityEvent(PhBaseDefine.ActivityMsg.eOnSetFontStyleEditPanel , 32 , nOnOff , 0, 0, 0);
	        			updateCaretPos( true, true );
	        			return true;
	        		}
	        		break;
	        	case KeyEvent.KEYCODE_I:	//Italic
	        		if( event.isCtrlPressed() ) {
	        			int nOnOff = 0;
	        			if( this.mFragment.getDocInfo().getDocType() == 2 ) {
	        				
	        				SheetCellAPI.SheetFormatInfo SheetFormat = SheetCellAPI.getInstance().getSheetFormatInfo();
	        				// Italic uses style mask 64 with on-value 512 (bit 0x200).
	        				if( SheetFormat.bItalic > 0 ) nOnOff = 0;
	        				else nOnOff = 512;
	        				
	        			} else {
	        				if( (TextAPI.getInstance().getFontInfo().nFontAtt&0x200) != 0 ) nOnOff = 0;
	        				else nOnOff = 512;	        				
	        			}
	        			
        				mFragment.onActivityEvent(PhBaseDefine.ActivityMsg.eOnSetFontStyleEditPanel , 64 , nOnOff , 0, 0, 0);
	        			updateCaretPos( true, true );
	        			return true;	        			
	        			
	        		}
	        		break;
	        	case KeyEvent.KEYCODE_LEFT_BRACKET:	//Shrink Font Size
	        		if( event.isCtrlPressed() ) {
	        			float fFSize = TextAPI.getInstance().getFontInfo().fFSize;
	        			// Truncates before stepping and stops at 1: 10.5 becomes 9 and 1 stays 1.
	        			fFSize = (int)fFSize == 1 ? (int)fFSize : (int)fFSize - 1;
        				mFragment.onActivityEvent(PhBaseDefine.ActivityMsg.eOnSetFontSizeEditPanel , (int)fFSize , 0 , 0, 0, 0);
	        			updateCaretPos( true, true );
	        			return true;	        			
	        		}
	        		break;
	        	case KeyEvent.KEYCODE_RIGHT_BRACKET: //Enlarge Font Size
	        		if( event.isCtrlPressed() ) {
	        			float fFSize = TextAPI.getInstance().getFontInfo().fFSize;
	        			// Truncates before stepping and stops at 127: 11.5 becomes 12 and 127
	        			// stays 127.
	        			fFSize = (int)fFSize == 127 ? (int)fFSize : (int)fFSize + 1;
	        			mFragment.onActivityEvent(PhBaseDefine.ActivityMsg.eOnSetFontSizeEditPanel , (int)fFSize , 0 , 0, 0, 0);
	        			updateCaretPos( true, true );
	        			return true;	        			
	        		}
	        		break;
        		}
        		
        	} else if( event.isCtrlPressed() && event.isShiftPressed() ) { //Ctrl+Shift 
        		switch( keyCode ) {
	        	case KeyEvent.KEYCODE_G:
	        	case KeyEvent.KEYCODE_H:
	        		// Forwards G and H, then breaks instead of returning; neither key matches the
	        		// shared block, so the method returns false after forwarding.
	        		this.mCallbackListener.onActivityMsgProc(48, 0, 0, 0, 0, event);
	        		
	        		break;
	        	case KeyEvent.KEYCODE_COMMA: //smaller font size
	        		if( event.isCtrlPressed() && event.isShiftPressed() ) { 
	        			TextAPI.DocFontInfo docFontInfo = TextAPI.getInstance().getFontInfo();
	        			int nSize;
		        		// Steps down a size ladder: 2 to 12 by one, 13 to 28 to the even size
		        		// below, then 29–36→28, 37–48→36, 49–72→48, 73–80→72, above 120→120.
		        		if( (int)docFontInfo.fFSize <= 12 && ((int)docFontInfo.fFSize>1) ) {
		                  nSize = (int)docFontInfo.fFSize-1;
		        		}
		        		else if( (int)docFontInfo.fFSize<=28 && docFontInfo.fFSize>12) {
		                  nSize = (int)docFontInfo.fFSize-2 + (int)docFontInfo.fFSize % 2; //odd sizes step down to the even size below
		        		}
		        		else if( (int)docFontInfo.fFSize>28&&(int)docFontInfo.fFSize<=36) {
		                  nSize = 28;
		        		}
		        		else if( (int)docFontInfo.fFSize>36&&(int)docFontInfo.fFSize<=48) {
		                  nSize = 36;
		        		}
		        		else if( (int)docFontInfo.fFSize>48&&(int)docFontInfo.fFSize<=72) {
		                  nSize = 48;
		        		}
		        		else if( (int)docFontInfo.fFSize>72&&(int)docFontInfo.fFSize<=80) {
		                  nSize = 72;
		        		}
		                else if( (int)docFontInfo.fFSize>120) {
		                  nSize = 120;
		                }
		                else {
		                  // Covers 81 to 120 and a size of 1: 1 stays 1; otherwise 95 gives
		                  // 95−10+5 = 90 and 90 gives 80, the multiple of ten below.
		                  nSize = (int)docFontInfo.fFSize == 1 ? (int)docFontInfo.fFSize : (int)docFontInfo.fFSize-10 + (int)docFontInfo.fFSize%10;
		                }	
	        			
	        			mFragment.onActivityEvent(PhBaseDefine.ActivityMsg.eOnSetFontSizeEditPanel , nSize , 0 , 0, 0, 0);
	        			updateCaretPos( true, true );
	        			return true;
	        		}
	        		break;
        		case KeyEvent.KEYCODE_PERIOD: //larger font size
        			if( event.isCtrlPressed() && event.isShiftPressed() ) { 
	        			int nSize;
	        			TextAPI.DocFontInfo docFontInfo = TextAPI.getInstance().getFontInfo();
		        		// Steps up the same ladder: below 12 by one, 12 to 27 to the next even
		        		// size (12→14, 13→14), then 28–35→36, 36–47→48, 48–71→72, 72–79→80.
		        		if( (int)docFontInfo.fFSize < 12 ) {
		                  nSize = (int)docFontInfo.fFSize+1;
		        		}
		        		else if( (int)docFontInfo.fFSize < 28 ) {
		                  nSize = (int)docFontInfo.fFSize+2- (int)docFontInfo.fFSize%2;
		        		}
		        		else if( (int)docFontInfo.fFSize >= 28 && (int)docFontInfo.fFSize < 36 ) {
		                  nSize = 36;
		        		}
		        		else if( (int)docFontInfo.fFSize >= 36 && (int)docFontInfo.fFSize < 48 ) {
		                  nSize = 48;
		        		}
		        		else if( (int)docFontInfo.fFSize >= 48 && (int)docFontInfo.fFSize < 72 ) {
		        			nSize = 72;
		        		}
		        		else if( (int)docFontInfo.fFSize >= 72 && (int)docFontInfo.fFSize < 80 ) {
		        			nSize = 80;
		        		}
		        		else if( (int)docFontInfo.fFSize >= 80 && (int)docFontInfo.fFSize < 120 ) {
		                	// From 80 to 119 it moves to the next multiple of ten (85→90, 80→90);
		                	// anything 120 or more becomes 127.
		                	nSize = (int)docFontInfo.fFSize+10 - (int)docFontInfo.fFSize%10;
		                }
		                else {
		                	nSize = 127;
		                }	
		        		
		        		mFragment.onActivityEvent(PhBaseDefine.ActivityMsg.eOnSetFontSizeEditPanel , nSize , 0 , 0, 0, 0);
	        			updateCaretPos( true, true );
	        			return true;	
	              }
        			break;
       		}
        	
        	
        	} else if( !event.isAltPressed() || event.isShiftPressed() ) {
        		if( !event.isAltPressed() && event.isShiftPressed() ) { //Shift only
        			if( keyCode == KeyEvent.KEYCODE_TAB ) {
        				// Shift+Tab passes the meta mask as the third argument and 1 as the
        				// fourth, unlike the plain Tab insert in the shared block.
        				mEvInterface.ICharInsert(0, 9, shiftMeta, 1);
        				updateCaretPos( true, true );
        				return true;
        			}
        		} else if( keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT ) {
        			this.mCallbackListener.onActivityMsgProc(48, 0, 0, 0, 0, event);
        			return true;
        		} else if( keyCode == KeyEvent.KEYCODE_DEL ) {
        			// While a composition is open, Backspace and forward delete return false so
        			// they are not sent to the engine.
        			if( !this.mEvEditGestureProc.isPrevComposing() ) {
        				mEvInterface.ICharInsert( 2, 8, 0, 0 );
        				return true;
        			} else {
        				return false; 
        			}
        		} else if( keyCode == KeyEvent.KEYCODE_FORWARD_DEL) { 
        			if( !this.mEvEditGestureProc.isPrevComposing() ) {
        				EvInterface.getInterface().ICharInsert( 2, 46, 0, 0 );
        				return true;
        			} else {
        				return false;
        			}
        		} else if( keyCode == KeyEvent.KEYCODE_F12 ) {
        			this.mCallbackListener.onActivityMsgProc(48, 0, 0, 0, 0, event);
        			updateCaretPos( true, true );
        			return true;
        		} else if( keyCode == 221 || keyCode == 231 ) { //keys handled as paste
        			mFragment.onActivityEvent(PhBaseDefine.ActivityMsg.ON_PASTE, 0 , 0 , 0, 0);
        			return true;
        		} else if( keyCode == KeyEvent.KEYCODE_F1 || keyCode == KeyEvent.KEYCODE_F2 ) {
        			this.mCallbackListener.onActivityMsgProc(48, 0, 0, 0, 0, event);
        			updateCaretPos( true, true );
        			return true;
        		} else if( keyCode == KeyEvent.KEYCODE_DPAD_DOWN ) {
        			// For document type 3 with no caret and object type 0, Down is not consumed;
        			// this check does not apply when Down reaches the shared block.
        			if(mFragment.getDocInfo().getDocType() == 3 && mEvInterface.IGetCaretInfo_Editor().bCaret == 0 && mEvInterface.IGetBWPGrapAttrInfo_Editor().eObjectType == 0)
        				return false;
        			
        			// Caret directions used with ICaretMove are 0 up, 1 down, 2 left, 3 right, 4
        			// home, 5 end, 6 page up and 7 page down.
        			mEvInterface.ICaretMove(1, shiftMeta);
        			updateCaretPos( true, true );
        			return true;
        		} else if( keyCode == KeyEvent.KEYCODE_DPAD_LEFT ) {
        			mEvInterface.ICaretMove(2, shiftMeta);
        			updateCaretPos( true, true );
        			return true;
        		} else if( keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ) {
        			mEvInterface.ICaretMove(3, shiftMeta);
        			updateCaretPos( true, true );
        			return true;
        		}
        	}
        	
        	
        	//////////////////////////////////////////////////////
        	// Common Key Gesture
        	//////////////////////////////////////////////////////
        	
        	if( keyCode == KeyEvent.KEYCODE_TAB ) {
    			// The shared block is also reached by Ctrl-only, Ctrl+Shift or Alt combinations
    			// the branches above did not return for.
    			mEvInterface.ICharInsert( 0, 9, 0, shiftMeta );
    			updateCaretPos( true, true );
    			return true;
    		}
        	
        	else if( keyCode == KeyEvent.KEYCODE_ENTER ) {
        		mEvInterface.ICharInsert( 0, 10, 0, 0 );
        		updateCaretPos( true, true );
            	return true;    		
        	}
        	
        	else if( keyCode == 221 || keyCode == 231 ) //keys handled as paste
        	{
                mFragment.onActivityEvent(PhBaseDefine.ActivityMsg.ON_PASTE, 0 , 0 , 0, 0);
                return true;
        	}
        	
        	else if( keyCode == KeyEvent.KEYCODE_PAGE_UP ) {
        		// Page keys are not consumed for document type 3.
        		if( this.mFragment.getDocInfo().getDocType() == 3 )
					return false;
        		mEvInterface.ICaretMove(6, shiftMeta);
        		updateCaretPos( true, true );
            	return true;
            	
        	} else if( keyCode == KeyEvent.KEYCODE_PAGE_DOWN ) {
        		if( this.mFragment.getDocInfo().getDocType() == 3 )
					return false;
        		mEvInterface.ICaretMove(7, shiftMeta);
        		updateCaretPos( true, true );
            	return true;
            	
        	} else if( keyCode == KeyEvent.KEYCODE_MOVE_HOME ) {
        		// Home and End are not consumed for document type 1 while the editor mode is 0.
        		if( this.mFragment.getDocInfo().getDocType() == 1 && EvInterface.getInterface().IGetEditorMode() == 0 )
					return false;
        		mEvInterface.ICaretMove(4, shiftMeta);
        		updateCaretPos( true, true );
            	return true;
            	
        	} else if( keyCode == KeyEvent.KEYCODE_MOVE_END ) {
        		if( this.mFragment.getDocInfo().getDocType() == 1 && EvInterface.getInterface().IGetEditorMode() == 0 )
					return false;
        		mEvInterface.ICaretMove(5, shiftMeta);
        		updateCaretPos( true, true );
            	return true;
        	}
        	
        	//////////////////////////////////////////////////////
          	// Arrow Key Event Gesture
          	//////////////////////////////////////////////////////	
        	else if( keyCode == KeyEvent.KEYCODE_DPAD_UP ) {
        		mEvInterface.ICaretMove(0, shiftMeta);
        		updateCaretPos( true, true );
            	return true;
            	
            } else if( keyCode == KeyEvent.KEYCODE_DPAD_DOWN ) {
            	// Down reaches here only with Alt without Shift or through an unhandled Ctrl
            	// combination, so the document-type-3 check above is skipped.
            	mEvInterface.ICaretMove(1, shiftMeta);
            	updateCaretPos( true, true );
            	return true;
            	
            } else if( keyCode == KeyEvent.KEYCODE_DPAD_LEFT ) {
            	mEvInterface.ICaretMove(2, shiftMeta);
            	updateCaretPos( true, true );
            	return true;
            	
            } else if( keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ) {
            	mEvInterface.ICaretMove(3, shiftMeta);
            	updateCaretPos( true, true );
            	return true;
        	} 
        }
        
        
        // Key-up actions and keys no branch handled are left unconsumed.
        return false;
    }
	
	public boolean onKeyUp(int keyCode, KeyEvent event){
		
		// Ends Shift/Ctrl multi-selection once neither modifier is held, whatever the event
		// action.
		if( mEvEditGestureProc.ismIsMultiSelectionModebyShiftOrCtrl()
				&& !(event.isShiftPressed()) && !(event.isCtrlPressed())){

			ShapeAPI.getInstance().setMultiSelection(false);
			mEvEditGestureProc.setmIsMultiSelectionModebyShiftOrCtrl(false);

		}
		
		if( event.getAction() == KeyEvent.ACTION_UP )
        {
			// Pastes the copied format when the format-copy flag is set; the flag stays set, so
			// later Ctrl+Shift+V presses paste it again.
			if( keyCode == KeyEvent.KEYCODE_V && event.isCtrlPressed() && event.isShiftPressed() && mEvEditGestureProc.getFormCheck() ){
				mEvInterface.ISetFormCopyPaste(1, 0);
				ToastManager.INSTANCE.onMessage(mActivity, R.string.paste_has_done);
				
				
				return true;
			}
			
			

			// Ctrl+Shift+V without a copied format copies the format instead
			if( ((keyCode == KeyEvent.KEYCODE_C || keyCode == KeyEvent.KEYCODE_V) && event.isCtrlPressed() && event.isShiftPressed() ) ){

				// Copies the current format and sets the flag that turns the next Ctrl+Shift+V
				// into a paste.
				mEvInterface.ISetFormCopyPaste(0, 3);
				ToastManager.INSTANCE.onMessage(mActivity, R.string.copy_has_done);
				mEvEditGestureProc.setFormCheck(true);
				return true;
			}
			
        }
		
		return false;
	}
	/**
	 * Each early return sends nothing to the input method: no IME processor, no engine gesture
	 * processor, no view, no manager, or a view that is not active for input.
	 */
	public void updateCaretPos(boolean bSoftCommit, boolean bHardCommit) {
		if( mBaseView != null){
			mInputProc = ((IInputProc) mBaseView).getIMEProc();
		}
		if(mInputProc == null) return;
		if(mEvInterface == null)
			mEvInterface = EvInterface.getInterface();

		if( mEvEditGestureProc == null ) return;
		if(mBaseView == null) return;
		
		InputMethodManager imm = EvUtil.getInputMethodManager(mBaseView.getContext());
		if(imm == null)
			return;
		
		if(!imm.isActive(mBaseView))
			return;
		
		int nBatchEditNesting = mInputProc.getBatchEditNesting();
		CMLog.i(LOG_CAT, "=============================================" );
		CMLog.e(LOG_CAT, "[updateCaretPos] bSoftCommit : " + bSoftCommit + ", bHardCommit : " + bHardCommit + ", batchEdit : " + nBatchEditNesting);

		// While the input connection reports a batch edit in progress (nesting above zero), this
		// call sends nothing to the input method.
		if( nBatchEditNesting != 0 ) return;
		if(bSoftCommit && bHardCommit && this.mEvEditGestureProc.isPrevComposing()) {
			CMLog.v(LOG_CAT, "[updateCaretPos] restartInput");
			// With both commits and an open composition, an empty selection with composing range
			// −1,−1 is reported and input is restarted, so the keyboard discards its composition
			// before the editable is cleared.
			imm.updateSelection(mBaseView, 0, 0, -1, -1);

			imm.restartInput(mBaseView);
		}

		// A hard commit empties the IME's editable and sends an empty commit, so the selection
		// read next comes from the cleared text.
		if(bHardCommit) {
			mInputProc.clearEditable();
			this.mEvEditGestureProc.sendEmptyCommit(true);
		}
		
		Editable editable = mInputProc.getEditableText();
		int selStart = Selection.getSelectionStart(editable);
		int selEnd = Selection.getSelectionEnd(editable);
		
		int candStart = -1;
		int candEnd = -1;
		
		// The composing range is read only for a non-empty editable without a soft commit;
		// otherwise −1,−1 tells the manager there is no composing region.
		if(editable.length() > 0 && !bSoftCommit){
			
			candStart = BaseInputConnection.getComposingSpanStart(editable);
			candEnd = BaseInputConnection.getComposingSpanEnd(editable);
		}
		
		// The selection end is stored as the saved caret position in the gesture processor.
		mEvEditGestureProc.setSavedCaretPos(selEnd);
		
		CMLog.v(LOG_CAT, "updateCaretPos selStart=" + selStart + " sedEnd="+ selEnd +" candStart="+ candStart+" candEnd="+candEnd );
		imm.updateSelection(mBaseView, selStart, selEnd, candStart, candEnd);
	}
	
}
