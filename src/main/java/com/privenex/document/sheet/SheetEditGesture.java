/*
 * Routes touch and key input for a sheet that is being edited. Most touch callbacks branch on the
 * fragment's action mode and on the type of the object docController holds selected. From there
 * they return early, delegate to the superclass, send numbered activity messages or HID actions,
 * or toggle active-cell focus and the inline menu. Callbacks pass state to later ones through a
 * few fields. A double tap in freeform-insert mode sets a pending flag that the next tap-up
 * consumes. A double tap also sets the DOUBLE_TAP gesture state, which onDrag checks. onUp and
 * onDown2 record the last touch coordinates.
 */
package com.privenex.document.sheet;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;

import app.docview.widget.PageSurfaceView;
import app.sheet.SheetTabEvent;
import command.EditorMode;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.common.inlineMenu.MainInlineMenuInterface;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;
import editor2.EditorController;
import viewer.keys.SheetKeyHandler;
import app.editor.touch.TouchHandler.GestureState;

/**
 * Gesture handler for editing a sheet. Creating it enables its touch handling. Touches the
 * shape editor accepts are handled here before the shared sheet handling runs.
 */
public class SheetEditGesture extends SheetGestureBase
{
    /**
     * Set by onDoubleTap in INSERT_FREEFORM_SHAPES mode; the next onTapUp that gets past the mode
     * checks clears it, ends the freeform shape and redraws instead of doing its object-type
     * handling.
     */
    private boolean freeformInsertPending = false;
    
    public SheetEditGesture(DocumentFragment baseEditor, PageSurfaceView pageView)
    {
        super(baseEditor, pageView);		
        
        enabled = true;
    }

    /**
     * Returns whether docController.onTouchMove accepted the point. Group/SmartArt-group marking
     * is turned on only for an accepted down or move event when isSingle is false; up events,
     * rejected touches and single-tap calls all clear it. The onDrawBitmap call runs in every
     * case.
     */
    private boolean handleTouchAt(MotionEvent e, boolean isSingle)
    {
        boolean isSuccessed = docController.onTouchMove((int)e.getX(), (int) e.getY());
        int action = e.getAction();
        
        if((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && isSuccessed && !isSingle)
            docController.isGroupOrSmartArtGroup(true);
        else
            docController.isGroupOrSmartArtGroup(false);

        sheetEditor.onDrawBitmap(-1, 0, 0, 0, new int[] { 0, 0, 0, 0});
        return isSuccessed;
    }
    
    @Override
    protected void createInputProc(DocumentFragment editor, SurfaceView pageView)
    {
        // The fragment is cast to EvBaseViewerFragment, so the editor passed in must be one.
        inputProc = new SheetKeyHandler(this, (EvBaseViewerFragment)editor, pageView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        
        // Enter on key-down while the base view has focus goes to setBtInputMode and returns its
        // result; every other key, or Enter without focus, goes to the base view's key processor.
        if( event.getAction() == KeyEvent.ACTION_DOWN ){
            if( keyCode == KeyEvent.KEYCODE_ENTER) {
                if (sheetEditor.getBaseView().hasFocus()) {
                    return sheetEditor.setBtInputMode();
                }
            }
        }
        
        return sheetEditor.getBaseView().getInputOnKeyProc().handleKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return sheetEditor.getBaseView().getInputOnKeyProc().handleKeyUp(keyCode, event);
    }

    @Override
    public boolean onUp(MotionEvent e)
    {
        // An accepted touch ends here. That skips the coordinate update, the superclass up
        // handling with its hit test, and the edit-focus and quick-function-bar refresh.
        int isSuccessed = handleTouchAt(e, false) ? 1 : 0;
        if (isSuccessed == 1)
            return true;
        
        lastTouchX = (int)e.getX();
        lastTouchY = (int)e.getY();

        super.onUp(e);
        
        sheetEditor.checkMainFunctionEditFocus();
        
        // After a drag-inserted text box, the keypad is shown only if the selected object has type
        // 7; the mode returns to NORMAL either way.
        if( sheetEditor.getActionMode() == EditorMode.INSERT_DRAG_TEXTBOX) {
            if( docController.getObjectType() == 7 )
                sheetEditor.onShowKeypad();
            sheetEditor.setActionMode( EditorMode.NORMAL );
        }
        sheetEditor.showQuickFunctionBar();	

        return true;
    }

    @Override
    public boolean onDrag(MotionEvent down, MotionEvent e, float distanceX, float distanceY)
    {
        // While a sheet edit field is active, a drag that follows a double tap is refused and
        // never reaches the superclass.
        if(sheetEditor.IsSheetEditFieldMode() && gestureState == GestureState.DOUBLE_TAP)
            return false;

        return super.onDrag(down, e, distanceX, distanceY);
    }

    /*
     *  지우기 하는 메소드
     */
    @Override
    public void deleteString(int before_string, int after_string)
    {
        CMLog.v( "SheetEditGesture", "[deleteString] start : " + before_string + ", before : "+ after_string);
    
        // A count of zero or less deletes nothing; before_string is only logged and never used for
        // the count.
        if( after_string <= 0 ) 
            return;
        
        // When the editor holds a mark string, exactly one unit is removed, whatever after_string
        // asks for.
        if( !TextUtils.isEmpty(EditorController.getInstance().getMarkString()) ) {
            EvInterface.getInterface().ICharInsert(2, 8, 1, 0);
        } else {
            // Otherwise after_string units are removed. A request for 2 drops to 1 when the first
            // code point of the returned string takes two chars, so a surrogate pair such as an
            // emoji goes in a single call with before_cnt 1.
            String strBeforeString = EvInterface.getInterface().IGetCaretBeforeString(1);
            int before_cnt = after_string;

            if(strBeforeString != null && after_string == 2 && Character.charCount(Character.codePointAt(strBeforeString, 0)) == 2 )
                before_cnt = 1;
            EvInterface.getInterface().ICharInsert(2, 8, before_cnt, 0);
        }
    }
    
    @Override
    public void changeScreen(int cmdType, int pageNum, int cell_num)
    {
        // The screen change is forwarded only while the engine reports itself occupied; otherwise
        // it is dropped.
        if( ((EvBaseViewerFragment)fragment).isEngineOccupied() )
            super.changeScreen(cmdType, pageNum, cell_num);
    }
    
    @Override
    public boolean onDown2(MotionEvent e)
    {
        // Unlike onUp, the coordinates are stored before the touch test, so they update even when
        // the touch is accepted.
        lastTouchX = (int)e.getX();
        lastTouchY = (int)e.getY();
      
        int isSuccessed = handleTouchAt(e, false) ? 1 : 0;
        if( isSuccessed == 1 )
            return true;

        return super.onDown2(e);
    }
    
    @Override
    public boolean onTapUp(MotionEvent e)
    {
        if (fragment.isViewMode())
            return super.onTapUp(e);
        
        // Resize-table, page-move and multi-select swallow the tap. Panning and find defer to the
        // superclass, and every other mode continues below.
        switch(fragment.getActionMode())
        {
            case SHEET_RESIZE_TABLE:
            case PAGE_MOVE:
            case MULTI_SELECT:
                return true;
                
            case PEN_PANNING:
            case EDIT_PANNING:
            case FIND:
                return super.onTapUp(e);
        }
        
        // The pending freeform insert still runs the superclass tap-up first, then ends the shape
        // and redraws.
        if( freeformInsertPending ){
            freeformInsertPending = false;
            
            super.onTapUp(e);
            sheetEditor.onEndInsertFreeformShape();
            sheetEditor.getBaseView().requestRedraw();
            
            return true;
        }

        // For types 0 and 1 with a single cell selected, cell focus is set and message 1 is sent
        // unless the inline menu's touch-up flag is set. Type 3 shows the inline menu, and 9 and
        // 113 are ignored. Types 6, 7 and 96 return if the flag is set; otherwise they drop cell
        // focus. Breaks and unlisted types all end at message 1, e.g. type 7 with the flag clear
        // loses focus and then sends message 1.
        switch( docController.getObjectType() )
        {
            case 0:
            case 1:
                if(sheetEditor.IsSingleCell()) {
                    if (!getInlineMenu().isTouchUpShowFlag()) {
                        EvInterface.getInterface().setFocusActiveCell(true);
                        fragment.onActivityMsgProc(1, 0, 0, 0, 0, null);
                    }
                    
                    docController.isGroupOrSmartArtGroup(false);
                    return true;
                }
                break;

            case 3:
                getInlineMenu().show();
                return true;

            case 9:
            case 113:
                return true;

            case 6:
            case 7:
            case 96:
                if( getInlineMenu().isTouchUpShowFlag() )
                    return true;
    
                EvInterface.getInterface().setFocusActiveCell(false);
                break;
            default:
                break;
        }
        fragment.onActivityMsgProc(1, 0, 0, 0, 0, null);
        return true;
    }
    
    @Override
    public boolean onCancel(MotionEvent e)
    {
        int shapeType = docController.getObjectType();
        // For object types 11 and 12, HID action 2 is sent at the cancel point with event time and
        // pressure before the superclass cancel runs.
        if (shapeType == 11 || shapeType == 12) {
            sendHidAction(2, (int)e.getX(), (int)e.getY(), 0, (int)e.getEventTime(), Utils.getPressure(e, -1));
        }
        
        return super.onCancel(e);
    }
    
    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        // In freeform-insert mode the pending flag is set so that the following tap-up completes
        // the shape; that mode and the panning modes return without setting DOUBLE_TAP.
        switch(fragment.getActionMode())
        {
            case PAGE_MOVE:
                return true;
                
            case PEN_PANNING:
            case EDIT_PANNING:
                return super.onDoubleTap(e);

            case INSERT_FREEFORM_SHAPES:
                freeformInsertPending = true;
                return super.onDoubleTap(e);

        }
        
        // Only NORMAL sends HID action 3, but every mode reaching this point sets DOUBLE_TAP for
        // onDrag to check.
        switch (fragment.getActionMode())
        {
            case NORMAL:
                sendHidAction(3, (int)e.getX(), (int)e.getY(), 0, (int)e.getEventTime(), Utils.getPressure(e, -1));
                break;
        }
        
        gestureState = GestureState.DOUBLE_TAP;
        
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
            // Long press is ignored entirely in resize-table mode.
            switch (fragment.getActionMode()) {
                case SHEET_RESIZE_TABLE:
                    return;
            }

            // The base long-press handles view mode and every object type except 1, 11, 12, and
            // type 0 with no active handle (objectId 0). Those types get message 4 instead, plus the
            // table menu at the object's center when the touch is in a table cell.
            if (fragment.isViewMode() || (docController.getObjectType() != 1 && docController.getObjectType() != 11 && docController.getObjectType() != 12 && !(docController.getObjectType() == 0 && docController.getObject().objectId == 0))) {
                super.onLongPress(e);

            } else {
                fragment.onActivityMsgProc(4, (int) e.getX(), (int) e.getY(), (int) e.getEventTime(), Utils.getPressure(e, -1), null);
                // Showing the table menu casts the fragment to EvBaseEditorFragment.
                if( sheetEditor.IsTableCell() == true ) {
                    Point pt = docController.getObject().getCenter();
                    ((EvBaseEditorFragment)fragment).showTouchTableMenu(fragment.getSurfaceView(), pt.x, pt.y);
                }
            }
    }
    
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        // touchHitSheet comes from the last onUp that reached SheetGestureBase, which onUp here
        // skips for accepted touches. In view mode a tap that missed the sheet runs the hyperlink
        // action if it is enabled, then refreshes the tab bar. View mode then falls through to the
        // checks below instead of returning.
        if (fragment.isViewMode())
        {
            if (sheetEditor.getCellInfo() == null)
                return true;
                
            if(!touchHitSheet && !FeatureConfig.isHyperlinkDisabled())
            {
                if (sheetEditor.getInlineMenuEnable(MainInlineMenuInterface.MENU.RUN_HYPERLINK))
                {
                    sheetEditor.onInlineMenuEvent(MainInlineMenuInterface.MENU.RUN_HYPERLINK);
                    sheetEditor.onSheetTabBarEvent(SheetTabEvent.REFRESH);
                }
            }
        }

        // Pen modes swallow the tap; multi-select and find defer to the superclass.
        switch (fragment.getActionMode())
        {
			case PEN_DRAW:
			case PEN_HIGHLIGHT:
			case PEN_RULER:
			case PEN_ERASE:
			case PEN_LASSO:
				return true;

            case MULTI_SELECT:
                return super.onSingleTapConfirmed(e);
            
            case FIND:
                return super.onSingleTapConfirmed(e);
        }
        
        // handleTouchAt is called with isSingle true, so an accepted tap never turns group marking
        // on. It shows the formula error popup at the lower-left corner of the rect from
        // containsOleObject, and only when that rect exists.
        if (handleTouchAt(e, true))
        {
        	Rect handleRect = docController.containsOleObject();
        	if (handleRect == null)
        		return true;
        	
        	sheetEditor.showFormulaErrorInfoPopup(handleRect.left, handleRect.bottom);
        	
        	docController.isGroupOrSmartArtGroup(false);
        	return true;
        }
        
        // For a rejected tap, cell focus is dropped and message 1 is sent only when a caret is
        // shown in frame type 2, 4 or 5.
        EV.CARET_INFO caretInfo = EvInterface.getInterface().IGetCaretInfo_Editor();
        if(caretInfo.bCaret == 1 && (caretInfo.nFrameType == 2 
                || caretInfo.nFrameType == 4
                || caretInfo.nFrameType == 5))
        {
            EvInterface.getInterface().setFocusActiveCell(false);
            fragment.onActivityMsgProc(1, 0, 0, 0, 0, null);
        }
        
        return true;
    }
    
    /**
     * Written by onUp, only for touches that were not accepted, and by onDown2, always.
     */
    @Deprecated
    private int lastTouchX = 0;
    @Deprecated
    private int lastTouchY = 0;
    @Override
    public int getSheetIndex()
    {
        return lastTouchX;
    }
    @Override
    public int getPageIndex()
    {
        return lastTouchY;
    }
}
