/*
 * Builds the word-processor editor's inline menu from engine state. In view mode it defers to the
 * word viewer menu. Otherwise it reads the status bits and caret mode, plus caret info, and runs
 * two passes: edit buttons by caret mode, then format, memo, hyperlink, table and spell-check
 * buttons by object type. The caret pass can change the object type that the second pass sees.
 * Before any menu command runs, execute turns multi-selection mode off. A cut the engine reports
 * as unavailable raises a toast.
 */
package com.privenex.polarisoffice.common.inlineMenu;

import android.view.View;

import command.CommandIds;
import command.EditorMode;

import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommandParams;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;

import app.memo.MemoController;
import app.toast.ToastHelper;

public class WordEditorMainInlineMenu extends WordViewerMainInlineMenu {
    
    private EvBaseEditorFragment mEditFragment;

    public WordEditorMainInlineMenu(EvBaseViewerFragment frag, View parent) {
        super(frag, parent);
        
        // The cast throws ClassCastException when frag is not an editor fragment.
        mEditFragment = (EvBaseEditorFragment) frag;
    }
    
    @Override
    protected void setMainInlineMenuItem() {
        if( isViewMode() ) {
            super.setMainInlineMenuItem();
            return;
        }

        EV.BWP_OP_INFO info = EvInterface.getInterface().IGetBWPOpInfo_Editor();
        EV.CARET_INFO caretInfo = EvInterface.getInterface().IGetCaretInfo_Editor();
        
        int nCaretMode = info.nCaretMode;
        int nStatusOP   = info.nStatusOP;
        int nStatusOPEx = info.nStatusOPEx;
        // Kept in a local because caret mode 6 with a caret replaces it with 0 before the
        // object-type switch.
        int objectType = mBaseObject.getObjectType();
        
        switch(nCaretMode) {
        case 1:
            addCaretNormalMenu(nStatusOP, nStatusOPEx, caretInfo.nFrameType);
            break;
            
        case 2:
             addCaretMarkingMenu(nStatusOP, nStatusOPEx);
            break;

        // In caret mode 4, DELETE is added unconditionally, while CUT and COPY still depend on
        // their status bits.
        case 4:
            if( (nStatusOP & 0x800000) != 0 )
                addInlineButton(MainInlineMenuInterface.MENU.CUT);
            if( (nStatusOP & 0x400000) != 0 )
                addInlineButton(MainInlineMenuInterface.MENU.COPY);
            addInlineButton(MainInlineMenuInterface.MENU.DELETE);
            break;

        case 6:
            // Object type 2 adds nothing here; the object-type switch below gives it its own edit
            // buttons.
            if( objectType == 2 )
                break;
            // For example, bCaret 1 with frame type 25 adds at most SELECT_ALL_TEXT and PASTE; the
            // object-type switch then runs case 0, which skips memo and spell check because the
            // frame type is 25.
            if( caretInfo.bCaret == 1 ) {
                int nFrameType = caretInfo.nFrameType;
                // Only frame types 2, 4 and 25 offer SELECT_ALL_TEXT with a caret; other frame
                // types get no select-all button here.
                if( (nFrameType == 2 || nFrameType == 4 || nFrameType == 25)
                        && (nStatusOP & 0x400) != 0 && (nStatusOPEx & 1) != 1 )
                    addInlineButton(MainInlineMenuInterface.MENU.SELECT_ALL_TEXT);
                // PASTE here depends only on clipboard data, without the 0x200 status bit check.
                if( mEditFragment != null && mEditFragment.hasClipboardData() )
                    addInlineButton(MainInlineMenuInterface.MENU.PASTE);
                // with a caret, the menus below are those of plain text
                objectType = 0;
                break;
            }
            switch (objectType) {
            case 14:
                addInlineButton(MainInlineMenuInterface.MENU.DELETE);
                break;

            case 19:
                if( (nStatusOP & 0x400) != 0 && (nStatusOPEx & 1) != 1 )
                    addInlineButton(MainInlineMenuInterface.MENU.SELECT_ALL);
                // Object type 19 gets CUT and COPY without checking the status bits.
                addInlineButton(MainInlineMenuInterface.MENU.CUT);
                addInlineButton(MainInlineMenuInterface.MENU.COPY);
                if( (nStatusOP & 0x200) != 0 && mEditFragment != null && mEditFragment.hasClipboardData() )
                    addInlineButton(MainInlineMenuInterface.MENU.PASTE);
                addInlineButton(MainInlineMenuInterface.MENU.DELETE);
                break;

            case 113:
                if( (nStatusOP & 0x400) != 0 && (nStatusOPEx & 1) != 1 )
                    addInlineButton(MainInlineMenuInterface.MENU.SELECT_ALL);
                // Type 113 offers CUT and COPY only when mBaseObject reports that it contains no
                // special type.
                if( mBaseObject.containsNoSpecialType() ) {
                    addInlineButton(MainInlineMenuInterface.MENU.CUT);
                    addInlineButton(MainInlineMenuInterface.MENU.COPY);
                }
                if( (nStatusOP & 0x200) != 0 && mEditFragment != null && mEditFragment.hasClipboardData() )
                    addInlineButton(MainInlineMenuInterface.MENU.PASTE);
                addInlineButton(MainInlineMenuInterface.MENU.DELETE);
                break;

            // These object types get no edit buttons in caret mode 6.
            case 194:
            case 768:
            case 769:
            case 770:
                break;

            case 0:
            // Plain text and any unlisted type get the normal caret buttons plus DELETE.
            default:
                addCaretNormalMenu(nStatusOP, nStatusOPEx, caretInfo.nFrameType);
                addInlineButton(MainInlineMenuInterface.MENU.DELETE);
                break;
            }
            break;
        }
        
        // add object type menu
        switch (objectType) {
        // Object types not listed in this switch get no buttons from this pass.
        case 0:
            addTextFormatMenu(nStatusOP);
            // Memo and spell-check buttons are skipped for frame type 25, while the hyperlink
            // helper runs either way.
            if( caretInfo.nFrameType != 25 ) {
	            addMemoMenu(nStatusOP);
	            addSpellCheckMenu();
            }
            addHyperLinkMenu();
            break;
            
        case 1:
        	// Table-cell buttons appear only when bit 0x20 of the cell status is set; otherwise
        	// type 1 adds nothing.
        	if( (EvInterface.getInterface().IGetBWPCellStatusInfo() & 0x20) != 0) {
        		addInlineButton(MainInlineMenuInterface.MENU.INSERT);
        		addInlineButton(MainInlineMenuInterface.MENU.SPLIT);
 	        	addMemoMenu(nStatusOP);
            }
            break;

        case 2:
            if( (nStatusOP & 0x400) != 0 && (nStatusOPEx & 1) != 1 )
                addInlineButton(MainInlineMenuInterface.MENU.SELECT_ALL);
            if( (nStatusOP & 0x800000) != 0 )
                addInlineButton(MainInlineMenuInterface.MENU.CUT);
            if( (nStatusOP & 0x400000) != 0 )
                addInlineButton(MainInlineMenuInterface.MENU.COPY);
            // As in caret mode 6, PASTE here skips the 0x200 status bit check.
            if( mEditFragment != null && mEditFragment.hasClipboardData() )
                addInlineButton(MainInlineMenuInterface.MENU.PASTE);
            addInlineButton(MainInlineMenuInterface.MENU.DELETE);

        	addInlineButton(MainInlineMenuInterface.MENU.INSERT);
 	            
        	// SPLIT is the default and becomes MERGE when bit 0x100 of the cell status is set, so
        	// exactly one of the two is added.
        	MainInlineMenuInterface.MENU splitOrMerge = MainInlineMenuInterface.MENU.SPLIT;

        	// Split,Merge
 	        if( (EvInterface.getInterface().IGetBWPCellStatusInfo() & 0x100) != 0 )
 	            splitOrMerge = MainInlineMenuInterface.MENU.MERGE;

 	        addInlineButton(splitOrMerge);

 	        addMemoMenu(nStatusOP);
            break;
        
        case 3:
            // In search mode only the selected-text and spell-check buttons are added.
            if( !isSearchMode() ) {
	            addTextFormatMenu(nStatusOP);
	            addMemoMenu(nStatusOP);
	            addHyperLinkMenu();
            }
            addSelectedTextMenu();
            addSpellCheckMenu();
            break;

        case 4:
        case 8:
            addMemoMenu(nStatusOP);
            break;

        case 5:
            addInlineButton(MainInlineMenuInterface.MENU.INSERT_MEMO);
            addHyperLinkMenu();
            addInlineButton(MainInlineMenuInterface.MENU.IMAGE_SHARE);
            break;

        case 6:
        case 7:
        case 9:
        case 18:
        case 96:
        case 196:
            addMemoMenu(nStatusOP);
        	addHyperLinkMenu();
            break;

        case 10:
            addHyperLinkMenu();
            addMemoMenu(nStatusOP);
            break;

        case 113:
            addMemoMenu(nStatusOP);
            break;

        case 211:
            if( !isSearchMode() ) {
	            addTextFormatMenu(nStatusOP);
	            addHyperLinkMenu();
            }
            addSpellCheckMenu();
            break;
        }
    }
    
    /**
     * SELECT_ALL needs bit 0x400 of nStatusOP and bit 0 of nStatusOPEx clear, and becomes
     * SELECT_ALL_TEXT for frame types 2, 4 and 25. CUT, COPY and PASTE follow bits 0x800000,
     * 0x400000 and 0x200, and PASTE also needs clipboard data. For example, nStatusOP 0x800600 and
     * nStatusOPEx 0 with frame type 4 and clipboard data gives SELECT_ALL_TEXT, CUT and PASTE.
     */
    private void addCaretNormalMenu(int nStatusOP, int nStatusOPEx, int frameType ) {
        if( (nStatusOP & 0x400) != 0 && (nStatusOPEx & 1) != 1 )
            addInlineButton((frameType == 2 ||
            			     frameType == 4 ||
            			     frameType == 25) 
            					? MainInlineMenuInterface.MENU.SELECT_ALL_TEXT : MainInlineMenuInterface.MENU.SELECT_ALL);

        if( (nStatusOP & 0x800000) != 0 )
            addInlineButton(MainInlineMenuInterface.MENU.CUT);

        if( (nStatusOP & 0x400000) != 0 )
            addInlineButton(MainInlineMenuInterface.MENU.COPY);

        if( (nStatusOP & 0x200) != 0 && mEditFragment != null && mEditFragment.hasClipboardData() )
            addInlineButton(MainInlineMenuInterface.MENU.PASTE);
    }
    
    /**
     * Same as the normal caret buttons but always plain SELECT_ALL, and it is left out in search
     * mode.
     */
    private void addCaretMarkingMenu(int nStatusOP, int nStatusOPEx) {
        if( !isSearchMode() && (nStatusOP & 0x400) != 0 && (nStatusOPEx & 1) != 1 )
            addInlineButton(MainInlineMenuInterface.MENU.SELECT_ALL);

        if( (nStatusOP & 0x800000) != 0 )
            addInlineButton(MainInlineMenuInterface.MENU.CUT);

        if( (nStatusOP & 0x400000) != 0 )
            addInlineButton(MainInlineMenuInterface.MENU.COPY);

        if( (nStatusOP & 0x200) != 0 && mEditFragment != null && mEditFragment.hasClipboardData() )
            addInlineButton(MainInlineMenuInterface.MENU.PASTE);
    }
    
    /**
     * INSERT_MEMO needs bit 0x40000 and is never offered for reflow text; EDIT_MEMO depends only
     * on whether the memo controller reports a visible memo.
     */
    private void addMemoMenu(int nStatusOP) {
    	if( !isReflowText() ) {
        	if( (nStatusOP & 0x40000) == 0x40000 )
        		addInlineButton(MainInlineMenuInterface.MENU.INSERT_MEMO);
    	}

    	boolean hasMemo = MemoController.getInstance().hasVisibleMemo();
    	if( hasMemo ) addInlineButton(MainInlineMenuInterface.MENU.EDIT_MEMO);
    }
	
	/**
	 * Adds SPELL_CHECK only when there is an editor fragment and it reports that menu as enabled.
	 */
	private void addSpellCheckMenu() {
		if (mEditFragment == null) return;

		MainInlineMenuInterface.MENU menu = MainInlineMenuInterface.MENU.SPELL_CHECK;
        if( mEditFragment.getInlineMenuEnable(menu) )
            addInlineButton(menu);
    }
	
	/**
	 * Reads the table cell status from the engine for CELL_MARK; FORMAT_DELETE shares the 0x8000
	 * bit with FORMAT_COPY but is also withheld when the fragment's document is locked.
	 */
	private void addTextFormatMenu(int nStatusOP) {
		int cellStatus = EvInterface.getInterface().IGetBWPCellStatusInfo();
		if( (cellStatus & 0x20) != 0 )
			addInlineButton(MainInlineMenuInterface.MENU.CELL_MARK);

		if( (nStatusOP & 0x8000) == 0x8000 )
			addInlineButton(MainInlineMenuInterface.MENU.FORMAT_COPY);

		if( (nStatusOP & 0x10000) == 0x10000 )
			addInlineButton(MainInlineMenuInterface.MENU.FORMAT_PASTE);
		
		if( (nStatusOP & 0x8000) == 0x8000 && !mEditFragment.getDocInfo().isLocked() )
			addInlineButton(MainInlineMenuInterface.MENU.FORMAT_DELETE);
	}
	
	@Override
	protected void execute(MainInlineMenuInterface.MENU menu) {
	    // Multi-selection is turned off before any menu command runs, whatever the command.
	    disableMultiSelectionMode();
	    if(menu == MainInlineMenuInterface.MENU.CUT) {
	        EV.BWP_OP_INFO info = EvInterface.getInterface().IGetBWPOpInfo_Editor();
	        int nStatusOP = info.nStatusOP;
	        // The cut bit is read again at execution time; when it is clear a toast is shown, and
	        // the menu is still passed to the superclass.
	        if( ( nStatusOP & 0x800000 ) == 0 ) {
	            ToastHelper.instance.showToast(mContext, R.string.word_cannot_cut);
	        }
	    }
	    super.execute(menu);
	}
	
	/**
	 * Sends the multi-selection off command, then returns the fragment to normal action mode; does
	 * nothing outside multi-select mode.
	 */
	private void disableMultiSelectionMode() {
	    if(isMultiSelectMode()) {
	        mEditFragment.onCommand(CommandIds.MULTI_SELECTION, EvCommandParams.makeOffParam());
	        mEditFragment.setActionMode(EditorMode.NORMAL);
	    }
	}
}
