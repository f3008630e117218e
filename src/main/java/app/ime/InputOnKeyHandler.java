/*
 * Turns hardware key events into editing-engine calls and keeps the platform input method's view
 * of the caret and composing text in sync. handleKeyDown filters modifier combinations and
 * forwards shortcut keys to the activity messenger. It also maps Tab, Enter, paging, Home/End and
 * arrow keys to EvInterface character or caret commands, and many of these then call
 * updateCaretPos with both commit flags set. updateCaretPos reads the selection and composing span
 * from the editable held by the view's InputImeProc and reports them to InputMethodManager.
 * handleKeyUp handles Ctrl+Shift+C and Ctrl+Shift+V format copy and paste.
 */
package app.ime;

import android.app.Activity;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;

import app.docview.widget.ActivityMessageListener;
import app.editor.touch.ViewStateCallback;
import app.toast.ToastHelper;
import command.ActivityEventListener;

import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;

import util.InputMethodUtils;

public class InputOnKeyHandler {
	
	/**
	 * Engine handle fetched lazily from EvInterface.getInterface() on the first updateCaretPos or
	 * handleKeyDown call; handleKeyUp uses it without fetching, so it relies on one of those
	 * having run first.
	 */
	protected EvInterface	evInterface	= null;
	/**
	 * Input processor taken from the view; refreshed from the InputHost in updateCaretPos and
	 * handleKeyDown, and read as-is by releaseIme and restartInputMethod, which do nothing while
	 * it is null.
	 */
	private InputImeProc imeProc = null;
	
	protected ViewStateCallback documentController;
	protected ActivityEventListener documentModel;
	protected ActivityMessageListener activityMessenger;
	protected View baseView;
	protected Activity activity;

	
	/**
	 * baseView must be non-null and its context an Activity, since the constructor casts it; later
	 * methods also cast the view to InputHost.
	 */
	public InputOnKeyHandler(ViewStateCallback documentController, ActivityEventListener documentModel, View baseView, ActivityMessageListener activityMessenger)
	{
		this.documentController = documentController;
		this.documentModel = documentModel;		
		this.activityMessenger = activityMessenger;
		activity = (Activity)baseView.getContext();
		this.baseView = baseView;
	}
	
	/**
	 * Commits empty text through the last fetched processor; before any key or caret update has
	 * fetched one, this does nothing.
	 */
	public void releaseIme() {
		if( imeProc != null ) {
			imeProc.commitEmptyText();
		}
	}
	
	/**
	 * Pushes the current selection and composing range to the input method. bHardCommit resets the
	 * processor's editable and re-enables the controller. With both flags set and an enabled
	 * controller, the input method is first told of an empty selection and restarted. bSoftCommit
	 * suppresses the composing range, so -1/-1 is sent. Example: editable "ab" with the caret at 2
	 * and composing span 0..2, called with (false, false), sends 2, 2, 0, 2.
	 */
	public void updateCaretPos(boolean bSoftCommit, boolean bHardCommit)
	{
		// Refreshes imeProc on each call so a processor replaced by the view is picked up; a null
		// result stops the update.
		if ( baseView != null )
			imeProc = ((InputHost)baseView).getIMEProc();
		
		if ( imeProc == null ) {
			return;
		}
		
		if( evInterface == null )
			evInterface = EvInterface.getInterface();
		
		if ( documentController==null ) {
			return;
		}
		
		if( baseView == null ) {
			return;
		}
		
		// Only an input method currently serving baseView is updated; otherwise nothing is
		// reported.
		InputMethodManager imm = InputMethodUtils.getInputMethodManager(baseView.getContext());
		if( imm == null || imm.isActive(baseView) == false ) {
			return;
		}

		int nBatchEdit = imeProc.getBatchNesting();
		CMLog.i("InputOnKeyProc", "=============================================");
		CMLog.e("InputOnKeyProc", "updateCaretPos bSoftCommit=" + bSoftCommit + " bHardCommit="+bHardCommit+" batchEdit=" + nBatchEdit);
		// batch edit 중에는 갱신하지 않는다.
		if( nBatchEdit != 0 ) {
			return;
		}

		if( bSoftCommit && bHardCommit && documentController.isEnabled() ) {
			CMLog.v("InputOnKeyProc", "[updateCaretPos] restartInput");
			
			// Selection 0..0 with composing span -1..-1 marks no composition, and it is sent
			// before the restart.
			imm.updateSelection(baseView, 0, 0, -1, -1);
			imm.restartInput(baseView);
		}
		
		if( bHardCommit ) {
			// Clear comes before init so the selection read below comes from the reset editable;
			// setEnabled(true) then sets the state that the Backspace and Delete branches of
			// handleKeyDown test.
			imeProc.clearEditable();
			imeProc.initEditable();
			documentController.setEnabled(true);
		} 

		Editable et = imeProc.getEditable();	
		int nSelStart = Selection.getSelectionStart(et);
		int nSelEnd = Selection.getSelectionEnd(et);
		
		int nCandStart = -1;
		int nCandEnd = -1;
		// The composing span is read only when there is text and no soft commit; otherwise -1/-1
		// reports no composition.
		if( et.length() > 0 && bSoftCommit == false ) {
			nCandStart = BaseInputConnection.getComposingSpanStart(et);
			nCandEnd = BaseInputConnection.getComposingSpanEnd(et);
		} 

		documentController.setMode(nSelEnd);
		CMLog.v("InputOnKeyProc", "updateCaretPos selStart=" + nSelStart + " sedEnd=" + nSelEnd + " candStart=" + nCandStart + " candEnd="  + nCandEnd);
		imm.updateSelection(baseView, nSelStart, nSelEnd, nCandStart, nCandEnd);
		
	}
	
	
	/**
	 * Returns true when the key was consumed here and false to leave it to default handling, and
	 * only ACTION_DOWN events are processed. The first block routes modifier combinations. Ctrl
	 * without Shift sends listed shortcuts to the activity. Ctrl+Shift forwards four keys but
	 * still falls through. Other combinations handle Shift+Tab, Shift+F10, the Shift keys,
	 * Backspace, forward Delete, F1/F2/F12 and an arrow-key pass-through. The second block maps
	 * navigation and editing keys to engine calls.
	 */
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		
		if( evInterface == null )
			evInterface = EvInterface.getInterface();
		// Refetches the processor on every key so the updateCaretPos calls below use the view's
		// current one; the cast requires baseView to implement InputHost.
		imeProc = ((InputHost)baseView).getIMEProc();
		
		if( event.getAction() != KeyEvent.ACTION_DOWN ) 
			return false;
		
		// Starts from the event's own meta state and ORs in the Ctrl and Shift flags, so nMeta
		// carries them for the engine calls below.
		int nMeta = event.getMetaState();
		
		if( event.isCtrlPressed() ) 
			nMeta |= KeyEvent.META_CTRL_ON;
		
		if( event.isShiftPressed() ) 
			nMeta |= KeyEvent.META_SHIFT_ON;
	
		if( event.isCtrlPressed() && event.isShiftPressed() == false ) {
			// 단축키는 액티비티로 전달한다.
			switch( keyCode ) {
			case KeyEvent.KEYCODE_P:
			case KeyEvent.KEYCODE_F4:
			case KeyEvent.KEYCODE_R:
			case KeyEvent.KEYCODE_S:
			case KeyEvent.KEYCODE_U:
			case KeyEvent.KEYCODE_V:
			case KeyEvent.KEYCODE_LEFT_BRACKET:
			case KeyEvent.KEYCODE_RIGHT_BRACKET:
			case KeyEvent.KEYCODE_A:
			case KeyEvent.KEYCODE_B:
			case KeyEvent.KEYCODE_C:
			case KeyEvent.KEYCODE_D:
			case KeyEvent.KEYCODE_E:
			case KeyEvent.KEYCODE_F:
			case KeyEvent.KEYCODE_H:
			case KeyEvent.KEYCODE_I:
			case KeyEvent.KEYCODE_J:
			case KeyEvent.KEYCODE_K:
			case KeyEvent.KEYCODE_L:
			case KeyEvent.KEYCODE_M:
			case KeyEvent.KEYCODE_X:
			case KeyEvent.KEYCODE_Y:
			case KeyEvent.KEYCODE_Z:
				// Shortcuts go to the activity as message 48 with the event attached, and the
				// caret is then resynced with both commits, which resets the IME editable.
				activityMessenger.onActivityMsgProc(48, 0, 0, 0, 0, event);
				updateCaretPos( true, true );
				return true;
			case KeyEvent.KEYCODE_PAGE_UP:
			case KeyEvent.KEYCODE_PAGE_DOWN:
				// For document type 2 Ctrl+PageUp/PageDown is left unhandled; for other types the
				// break reaches the PageUp/PageDown branch below with Ctrl set in nMeta.
				if( documentModel.getDocInfo().getDocType() == 2 ) {
					return false;
				}
				break;
			} 
		} else if( event.isCtrlPressed() && event.isShiftPressed() ) {
			// These are forwarded but not returned; control continues to the key chain below,
			// where they match nothing and false is returned.
			if( keyCode == KeyEvent.KEYCODE_G
				 || keyCode == KeyEvent.KEYCODE_H
				 || keyCode == KeyEvent.KEYCODE_COMMA
				 || keyCode == KeyEvent.KEYCODE_PERIOD ) {
				 activityMessenger.onActivityMsgProc(48, 0, 0, 0, 0, event);
			}
		} else if( event.isAltPressed() == false || event.isShiftPressed() ) {
			// With Shift alone, Tab passes nMeta as the third engine argument, unlike the plain
			// Tab branch below, which passes it fourth.
			if( event.isAltPressed() == false && event.isShiftPressed() && event.isCtrlPressed() == false ) {
				if ( keyCode == KeyEvent.KEYCODE_TAB ) { // 탭
					evInterface.ICharInsert(0, 9, nMeta, 1);
					updateCaretPos( true, true );
					return true;
				} else if ( keyCode == KeyEvent.KEYCODE_F10 ) {
					activityMessenger.onActivityMsgProc(48, 0, 0, 0, 0, event);
					updateCaretPos( true, true );
					return true;
				}
			}
			else {
				 // Reached with no modifiers, or with Alt and Shift both down.
				 if( keyCode == KeyEvent.KEYCODE_SHIFT_LEFT
						|| keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT ) {
					 activityMessenger.onActivityMsgProc(48, 0, 0, 0, 0, event);
					 return true;
				 } else if( keyCode == KeyEvent.KEYCODE_DEL ) {	// 백 스페이스
						// Backspace and forward Delete go to the engine only while the controller
						// is disabled; while it is enabled they are returned unhandled.
						if( documentController.isEnabled() == false ) {
							evInterface.ICharInsert(2, 8, 0, 0);
							return true;
						} else {
							return false;
						}
					} else if( keyCode == KeyEvent.KEYCODE_FORWARD_DEL ) {
							if( documentController.isEnabled() == false ) {
								EvInterface.getInterface().ICharInsert(2, 46, 0, 0);
								return true;
							}
							return false;
				} else if( keyCode == KeyEvent.KEYCODE_F12 
						|| keyCode == KeyEvent.KEYCODE_F1
						|| keyCode == KeyEvent.KEYCODE_F2 ) {
					activityMessenger.onActivityMsgProc(48, 0, 0, 0, 0, event);
					updateCaretPos( true, true );
					return true;
				} else if( keyCode == KeyEvent.KEYCODE_DPAD_UP
						|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN ) {
					// Up/Down in document type 3 with bCaret 0 and eObjectType 0 are left to
					// default handling; otherwise they fall through to the caret moves below.
					if( documentModel.getDocInfo().getDocType() == 3
						&& evInterface.IGetCaretInfo_Editor().bCaret == 0
						&& evInterface.IGetBWPGrapAttrInfo_Editor().eObjectType == 0 ) {
						return false;
					}
				}
			 }
		}
			
		// Any Tab not caught above lands here; in document type 3 with the same caret and object
		// condition it is left unhandled.
		if( keyCode == KeyEvent.KEYCODE_TAB )
		{
			if( documentModel.getDocInfo().getDocType() == 3 ) {
				if(	evInterface.IGetCaretInfo_Editor().bCaret == 0 &&
					evInterface.IGetBWPGrapAttrInfo_Editor().eObjectType == 0	){
					return false;
				}
			}
			evInterface.ICharInsert(0, 9, 0, nMeta);
			updateCaretPos( true, true );
			return true;
		} else if( keyCode == KeyEvent.KEYCODE_ENTER ) {
			// Enter is left unhandled in document type 2 and otherwise inserts through the engine.
			if(documentModel.getDocInfo().getDocType() == 2)
				return false;
			evInterface.ICharInsert(0, 10, 0, 0);
			updateCaretPos( true, true );
			return true;
		} else if( keyCode == KeyEvent.KEYCODE_ESCAPE ) {		
			// Escape is forwarded to the activity without a caret resync.
			activityMessenger.onActivityMsgProc(48, 0, 0, 0, 0, event);
			return true;
		} else if( keyCode == KeyEvent.KEYCODE_PAGE_UP )
        {
        	if(documentModel.getDocInfo().getDocType() == 3)
        	{
    			return false;
    		}
        	evInterface.ICaretMove( 6 , nMeta);
        	updateCaretPos( true, true );
            return true;
        }
        else if( keyCode == KeyEvent.KEYCODE_PAGE_DOWN )
        {
        	if(documentModel.getDocInfo().getDocType() == 3)
        	{
    			return false;
    		}
        	evInterface.ICaretMove( 7 , nMeta);
        	updateCaretPos( true, true );	
            return true;
        }
        else if( keyCode == KeyEvent.KEYCODE_MOVE_HOME )
        {
        	// Home and End are left unhandled when the document is read-only or protected and the
        	// engine's editor mode is 0.
        	if((documentModel.getDocInfo().isReadOnly() == true|| documentModel.getDocInfo().isProtected() == true) 
        			&& EvInterface.getInterface().IGetEditorMode() == 0){
        		return false;
        	}
	    	evInterface.ICaretMove( 4 , nMeta);
	    	updateCaretPos( true, true );
            return true;
        }
        else if( keyCode == KeyEvent.KEYCODE_MOVE_END )
        {
        	if((documentModel.getDocInfo().isReadOnly() == true|| documentModel.getDocInfo().isProtected() == true)  
        			&& EvInterface.getInterface().IGetEditorMode() == 0){
        		return false;
        	}
	    	evInterface.ICaretMove( 5 , nMeta);
	    	updateCaretPos( true, true );
            return true;
        }
		else if( keyCode == KeyEvent.KEYCODE_DPAD_UP )
	    {
			// Arrow keys map to caret directions 0 to 3 with the accumulated modifiers, so Shift
			// reaches the engine through nMeta.
			evInterface.ICaretMove( 0 , nMeta);
	    	updateCaretPos( true, true );
		    return true;
	    }
	    else if( keyCode == KeyEvent.KEYCODE_DPAD_DOWN )
	    {
	    	evInterface.ICaretMove( 1 , nMeta);
	    	updateCaretPos( true, true );
	        return true;
	    }
	    else if( keyCode == KeyEvent.KEYCODE_DPAD_LEFT )
	    {
	    	evInterface.ICaretMove( 2 , nMeta);
	    	updateCaretPos( true, true );
	        return true;
	    }
	    else if( keyCode == KeyEvent.KEYCODE_DPAD_RIGHT )
	    {
	    	evInterface.ICaretMove( 3 , nMeta);
	    	updateCaretPos( true, true );
	        return true;
	    }
		
		// Any other key returns false so default handling applies.
		return false;
	}
	
	/**
	 * Drops the editable's contents and composition, then restarts input on baseView only if the
	 * input method is active on it. Uses the last fetched imeProc without refreshing it, so it
	 * does nothing until updateCaretPos or handleKeyDown has run.
	 */
	public void restartInputMethod()
    {
        if( imeProc == null)
        {
            CMLog.e("InputOnKeyProc","[updateCaretPos] mInputProc is null.");
            return;
        }
                      
        imeProc.clearEditable();
        imeProc.finishComposing();
        
        if( baseView != null )
        {
            InputMethodManager imm = InputMethodUtils.getInputMethodManager(baseView.getContext());
            if ( imm != null && imm.isActive( baseView ) == true ){
                imm.restartInput(baseView);
            }
        }
        else
        {
            CMLog.e("InputOnKeyProc","[updateCaretPos] mBaseView is null.");
        }
    }
        
	/**
	 * Any key-up without Shift or Ctrl while the controller is locked hides it. On ACTION_UP,
	 * Ctrl+Shift+C copies the format through the engine, shows a toast and sets the lock.
	 * Ctrl+Shift+V pastes the format only while the controller is visible.
	 */
	public boolean handleKeyUp(int keyCode, KeyEvent event) {
    	if( documentController.isLocked() == true && !event.isShiftPressed() && !event.isCtrlPressed() )
		{
    		documentController.setVisible(false);
		}
    
    	if( event.getAction() == KeyEvent.ACTION_UP )
        {
	        switch( keyCode )
	        {
	        case KeyEvent.KEYCODE_C:		//Ctrl+Shift+C
	        	if( event.isCtrlPressed() && event.isShiftPressed() )
	        	{
	        		evInterface.ISetFormCopyPaste( 0, 3 );
	        		ToastHelper.instance.showToast(this.activity, R.string.copy_has_done);
	        		// Locking here arms the check at the top of this method for the next key
	        		// release without Shift or Ctrl.
	        		documentController.setLocked(true);
	        		return true;
	        	}
	        	break;
	        case KeyEvent.KEYCODE_V :	//Ctrl+Shift+V
	        	if( event.isCtrlPressed() && event.isShiftPressed() && documentController.isVisible())
	        	{
	        		evInterface.ISetFormCopyPaste( 1, 0 );
	        		ToastHelper.instance.showToast(this.activity, R.string.paste_has_done);
	        		return true;
	        	}
	        	break;
	        }                                                      
        }
    	
		return false;
	}
}
