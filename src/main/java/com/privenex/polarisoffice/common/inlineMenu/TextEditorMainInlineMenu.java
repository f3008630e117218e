/*
 * Builds the text editor's inline menu from the engine's current editing state. In view mode it
 * falls back to the text viewer's menu. Otherwise it reads the status bits and caret mode from the
 * engine and adds clipboard and selection buttons for that caret mode. It then adds the
 * selected-text and spell-check buttons by object type. Clipboard and menu-enable queries go to
 * the fragment, kept as an editor fragment.
 */
package com.privenex.polarisoffice.common.inlineMenu;

import android.view.View;

import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;

public class TextEditorMainInlineMenu extends TextViewerMainInlineMenu {
    
    private EvBaseEditorFragment mEditFragment;
    
    public TextEditorMainInlineMenu(EvBaseViewerFragment frag, View parent) {
        super(frag, parent);
        
        // The cast throws ClassCastException if frag is not an editor fragment; a null frag passes
        // the cast as null, which the null checks below allow.
        mEditFragment = (EvBaseEditorFragment) frag;
    }

    @Override
    protected void setMainInlineMenuItem() {
        if( isViewMode() ) {
            super.setMainInlineMenuItem();
            return;
        }

        EV.BWP_OP_INFO info = EvInterface.getInterface().IGetBWPOpInfo_Editor();
        int nStatusOP = info.nStatusOP;
        int nStatusOPEx = info.nStatusOPEx;
        int nCaretMode = info.nCaretMode;
        
        // Caret modes other than 1 and 2 add no edit buttons here.
        switch(nCaretMode) {
        case 1:
            addCaretNormalMenu(nStatusOP, nStatusOPEx);
            break;
            
        case 2:
             addCaretMarkingMenu(nStatusOP, nStatusOPEx);
            break;
        }
        
        // add object type menu
        switch (mBaseObject.getObjectType()) {
        case 0:
            break;
        case 3:
            addSelectedTextMenu();
            break;
        // Any other object type returns here, so the spell-check button is skipped.
        default:
            return;
        }
        addSpellCheckMenu();
    }

    private void addCaretNormalMenu(int nStatusOP, int nStatusOPEx) {
        // SELECT_ALL needs bit 0x400 of nStatusOP set and bit 0 of nStatusOPEx clear; for example
        // nStatusOP 0x400600 with nStatusOPEx 0 and clipboard data gives SELECT_ALL, COPY and
        // PASTE but no CUT.
        if( (nStatusOP & 0x400) != 0 && (nStatusOPEx & 1) != 1 )
            addInlineButton(MainInlineMenuInterface.MENU.SELECT_ALL);
        if( (nStatusOP & 0x800000) != 0 )
            addInlineButton(MainInlineMenuInterface.MENU.CUT);
        if( (nStatusOP & 0x400000) != 0 )
            addInlineButton(MainInlineMenuInterface.MENU.COPY);
        if( (nStatusOP & 0x200) != 0 && mEditFragment != null && mEditFragment.hasClipboardData() )
            addInlineButton(MainInlineMenuInterface.MENU.PASTE);
    }
    
    private void addCaretMarkingMenu(int nStatusOP, int nStatusOPEx) {
        // Same as the normal caret buttons except SELECT_ALL is left out in search mode.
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
	 * Adds SPELL_CHECK only when there is an editor fragment and it reports that menu as enabled.
	 */
	private void addSpellCheckMenu() {
		if (mEditFragment == null) return;
		
	    MainInlineMenuInterface.MENU menu = MainInlineMenuInterface.MENU.SPELL_CHECK;
        if( mEditFragment.getInlineMenuEnable(menu) )
            addInlineButton(menu);
    }
}
