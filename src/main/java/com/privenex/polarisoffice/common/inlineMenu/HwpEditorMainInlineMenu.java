/*
 * Editor variant of the HWP inline menu. Outside view mode it replaces the inherited button choice
 * with edit actions: cut, paste, delete, text formatting, memo, spell check and cell operations.
 * Paste usually needs both the engine's paste bit and clipboard data from the editor fragment. In
 * view mode it hands off entirely to the viewer logic. Every executed action first switches off
 * multi-selection. The constructor casts the fragment to EvBaseEditorFragment, so a fragment of
 * another type throws ClassCastException.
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

import app.memo.MemoController;

public class HwpEditorMainInlineMenu extends HwpViewerMainInlineMenu {

    /**
     * Same object as the fragment given to super, typed as the editor. It supplies clipboard
     * state, commands and the spell-check flag.
     */
    private EvBaseEditorFragment mEditFragment;
    public HwpEditorMainInlineMenu(EvBaseViewerFragment evfragmentInstance, View view) {
        super(evfragmentInstance, view);

        mEditFragment = (EvBaseEditorFragment) evfragmentInstance;
    }

    @Override
    protected void execute(MENU item) {
        // Multi-selection is turned off before the inherited action runs, so the action sees
        // normal mode.
        disableMultiSelectionMode();
        super.execute(item);
    }

    @Override
    protected void setMainInlineMenuItem() {

        // View mode gets the viewer buttons, including the viewer's extra hyperlink item.
        if (isViewMode()) {
            super.setMainInlineMenuItem();
            return;
        }

        EV.BWP_OP_INFO bwpOpInfo = EvInterface.getInterface().IGetBWPOpInfo_Editor();
        // Read only for its bCaret flag in caret mode 6.
        EV.CARET_INFO caretinfo = EvInterface.getInterface().IGetCaretInfo_Editor();
        int caretMode = bwpOpInfo.nCaretMode;
        int statusOP = bwpOpInfo.nStatusOP;
        int statusOPEx = bwpOpInfo.nStatusOPEx;
        int objectType = mBaseObject.getObjectType();

        switch (caretMode) {
            case 1:
                addCaretNormalMenu(statusOP, statusOPEx);
                break;

            case 2:
                addCaretMarkingMenu(statusOP, statusOPEx);
                break;
            // In mode 4, cut and copy depend on status bits, but DELETE is always added.
            case 4:
                if ((statusOP & 0x800000) != 0) // 자르기 가능
                    addInlineButton(MENU.CUT);

                if ((statusOP & 0x400000) != 0) // 복사 가능
                    addInlineButton(MENU.COPY);

                addInlineButton(MENU.DELETE);

                break;
            case 6:
                // 표는 아래에서 처리
                if (objectType == 2)
                    break;

                // When a caret is present, only PASTE is added here. objectType is rewritten to 0
                // so the second pass adds the text items, and DELETE below is skipped by this
                // break.
                if (caretinfo.bCaret == 1) {
                    if (mEditFragment != null && mEditFragment.hasClipboardData()) // 붙여 넣기 가능
                        addInlineButton(MENU.PASTE);
                    // 캐럿이 있으면 본문으로 처리
                    objectType = 0;
                    break;
                }

                switch (objectType) {
                    // Returns after the caret items and DELETE, so the second pass is skipped.
                    case 0:
                        addCaretNormalMenu(statusOP, statusOPEx);
                        addInlineButton(MENU.DELETE);
                        return;
                    case 14:
                        break;
                    case 19:
                        if ((statusOP & 0x400) != 0 && (statusOPEx & 1) != 1) // 전체 선택 가능
                            addInlineButton(MENU.SELECT_ALL);
                        // Type 19 gets CUT and COPY without checking status bits, unlike the
                        // default case.
                        addInlineButton(MENU.CUT);
                        addInlineButton(MENU.COPY);
                        if ((statusOP & 0x200) != 0 && mEditFragment != null && mEditFragment.hasClipboardData()) // 붙여 넣기 가능
                            addInlineButton(MENU.PASTE);
                        break;
                    case 113:
                        if ((statusOP & 0x400) != 0 && (statusOPEx & 1) != 1) // 전체 선택 가능
                            addInlineButton(MENU.SELECT_ALL);

                        // Cut and copy are both withheld when the selection contains a special
                        // type.
                        if (mBaseObject.containsNoSpecialType()) {
                            if ((statusOP & 0x800000) != 0) // 자르기 가능
                                addInlineButton(MENU.CUT);
                            if ((statusOP & 0x400000) != 0) // 복사 가능
                                addInlineButton(MENU.COPY);
                        }

                        if ((statusOP & 0x200) != 0 && mEditFragment != null && mEditFragment.hasClipboardData()) // 붙여 넣기 가능
                            addInlineButton(MENU.PASTE);
                        break;
                    default:
                        if ((statusOP & 0x800000) != 0) // 자르기 가능
                            addInlineButton(MENU.CUT);

                        if ((statusOP & 0x400000) != 0) // 복사 가능
                            addInlineButton(MENU.COPY);

                        if ((statusOP & 0x200) != 0 && mEditFragment != null && mEditFragment.hasClipboardData()) // 붙여 넣기 가능
                            addInlineButton(MENU.PASTE);
                        break;
                }

                // Reached by every mode-6 path that neither broke out earlier nor returned.
                addInlineButton(MENU.DELETE);
                break;
        }


        // Uses objectType as it stands, which may have been forced to 0 above.
        switch (objectType) {
            case 0:
                addTextFormatMenu(statusOP);
                addMemoMenu(statusOP);
                addSpellCheckMenu();
                addHyperLinkMenu();
                break;
            case 1:
                // Bit 0x20 of the cell status gates these three items. The same bit gates
                // CELL_MARK in addTextFormatMenu.
                if ((EvInterface.getInterface().IGetBWPCellStatusInfo() & 0x20) != 0) {
                    addInlineButton(MENU.INSERT);
                    addInlineButton(MENU.SPLIT);
                    addMemoMenu(statusOP);
                }
                break;
            case 2:
                if ((statusOP & 0x800000) != 0) // 자르기 가능
                    addInlineButton(MENU.CUT);

                if ((statusOP & 0x400000) != 0) // 복사 가능
                    addInlineButton(MENU.COPY);

                // Paste for type 2 needs only clipboard data. Bit 0x200 is not checked here,
                // unlike the other paste paths.
                if (mEditFragment != null && mEditFragment.hasClipboardData()) // 붙여 넣기 가능
                    addInlineButton(MENU.PASTE);

                addInlineButton(MENU.DELETE);
                addInlineButton(MENU.INSERT);

                // Exactly one of MERGE or SPLIT is added, depending on bit 0x100.
                if ((EvInterface.getInterface().IGetBWPCellStatusInfo() & 0x100) != 0) // 병합 가능
                    addInlineButton(MENU.MERGE);
                else
                    addInlineButton(MENU.SPLIT);
                addMemoMenu(statusOP);
                break;
            case 3:
                if (!isSearchMode()) {
                    addTextFormatMenu(statusOP);
                    addMemoMenu(statusOP);
                    addHyperLinkMenu();
                }
                addSelectedTextMenu();
                addSpellCheckMenu();
                break;
            case 4:
            case 8:
            case 113:
                addMemoMenu(statusOP);
                break;
            case 5:
                addInlineButton(MENU.INSERT_MEMO);
                addHyperLinkMenu();
                addInlineButton(MENU.IMAGE_SHARE);
                break;
            case 6:
            case 7:
            case 9:
            case 18:
            case 96:
                addMemoMenu(statusOP);
                addHyperLinkMenu();
                break;
            case 10:
                // Same wrap-type and edit-permission test as the viewer. Here it drops both
                // hyperlink and memo items.
                if (EvInterface.getInterface().IGetTextWrapType() == 1
                        && mBaseObject.isEditTextAllowed() == false)
                    break;
                addHyperLinkMenu();
                addMemoMenu(statusOP);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing unless multi-select is active. It sends the MULTI_SELECT off command first and
     * then resets the action mode to NORMAL.
     */
    private void disableMultiSelectionMode() {
        if (isMultiSelectMode()) {
            mEditFragment.onCommand(CommandIds.MULTI_SELECT, EvCommandParams.makeOffParam());
            mEditFragment.setActionMode(EditorMode.NORMAL);
        }
    }

    private void addTextFormatMenu(int statusOP) {
        if ((EvInterface.getInterface().IGetBWPCellStatusInfo() & 0x20) != 0)
            addInlineButton(MENU.CELL_MARK);

        // FORMAT_COPY and FORMAT_DELETE both depend on bit 0x8000, so they appear together.
        // FORMAT_PASTE depends on bit 0x10000.
        if ((statusOP & 0x8000) == 0x8000)
            addInlineButton(MENU.FORMAT_COPY);

        if ((statusOP & 0x10000) == 0x10000)
            addInlineButton(MENU.FORMAT_PASTE);

        if ((statusOP & 0x8000) == 0x8000)
            addInlineButton(MENU.FORMAT_DELETE);
    }

    /**
     * Differs from addCaretNormalMenu only in hiding SELECT_ALL while in search mode.
     */
    private void addCaretMarkingMenu(int statusOP, int statusOPEx) {
        if (isSearchMode() == false && (statusOP & 0x400) != 0 && (statusOPEx & 1) != 1)
            addInlineButton(MENU.SELECT_ALL);

        if ((statusOP & 0x800000) != 0) // 자르기 가능
            addInlineButton(MENU.CUT);

        if ((statusOP & 0x400000) != 0) // 복사 가능
            addInlineButton(MENU.COPY);

        // Paste needs both the engine bit and clipboard data in the editor fragment.
        if ((statusOP & 0x200) != 0) { // 붙여 넣기 가능
            if(mEditFragment != null && mEditFragment.hasClipboardData())
                addInlineButton(MENU.PASTE);
        }
    }

    private void addCaretNormalMenu(int statusOP, int statusOPEx) {
        if ((statusOP & 0x400) != 0 && (statusOPEx & 1) != 1)
            addInlineButton(MENU.SELECT_ALL);

        if ((statusOP & 0x800000) != 0) // 자르기 가능
            addInlineButton(MENU.CUT);

        if ((statusOP & 0x400000) != 0) // 복사 가능
            addInlineButton(MENU.COPY);

        if ((statusOP & 0x200) != 0) { // 붙여 넣기 가능
            if(mEditFragment != null && mEditFragment.hasClipboardData())
                addInlineButton(MENU.PASTE);
        }
    }

    /**
     * INSERT_MEMO needs non-reflow text and bit 0x40000. EDIT_MEMO depends only on a visible memo,
     * so both buttons can appear at once.
     */
    private void addMemoMenu(int statusOP) {
        if (isReflowText() == false && (statusOP & 0x40000) == 0x40000)
            addInlineButton(MENU.INSERT_MEMO);

        if (MemoController.getInstance().hasVisibleMemo()) {
            addInlineButton(MENU.EDIT_MEMO);
        }
    }

    private void addSpellCheckMenu() {
        // With no editor fragment, no spell-check button is added.
        if(mEditFragment == null)
            return;

        if(mEditFragment.getInlineMenuEnable(MENU.SPELL_CHECK))
            addInlineButton(MENU.SPELL_CHECK);
    }

}
