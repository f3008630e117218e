/*
 * Reports and toggles strikeout for the current selection using the boolean key "on". canUse
 * records whether the controller type is one of the listed non-cell types. fetch reads the sheet
 * format flag for cells, or the editor font attributes otherwise. fire always edits the editor
 * font info and sends it back as an undoable change.
 */
package com.privenex.office.evengine.commands.font;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class SheetFontStrikeOutCommand extends EvCommand {

    private EvInterface mEvInterface;
    /**
     * Refreshed by each canUse call. Until then it is false, so fetch reads the cell format.
     */
    private boolean mNotCellType = false;

    public SheetFontStrikeOutCommand(EvInterface mEvInterface) {
        this.mEvInterface = mEvInterface;
    }
    /**
     * Fifteen text box, template, memo and FLine types set the flag and all other types clear it.
     * For the six SmartArt types it is then replaced by IIsTextEditableSmartArt.
     */
    private void updateNotCellType(ObjectControllerType type) {
        mNotCellType = type == ObjectControllerType.eObjCtrTextBox ||
                type == ObjectControllerType.eObjCtrTextBoxInlineText ||
                type == ObjectControllerType.eObjCtrTextBoxTextCaret ||
                type == ObjectControllerType.eObjCtrTextBoxTextSelect ||
                type == ObjectControllerType.eObjCtrTemplate ||
                type == ObjectControllerType.eObjCtrTemplateInlineText ||
                type == ObjectControllerType.eObjCtrTemplateTextCaret ||
                type == ObjectControllerType.eObjCtrTemplateTextSelect ||
                type == ObjectControllerType.eObjCtrMemo ||
                type == ObjectControllerType.eObjCtrMemoTextCaret ||
                type == ObjectControllerType.eObjCtrMemoTextSelect ||
                type == ObjectControllerType.eObjCtrFLine ||
                type == ObjectControllerType.eObjCtrFLineInlineText ||
                type == ObjectControllerType.eObjCtrFLineTextCaret ||
                type == ObjectControllerType.eObjCtrFLineTextSelect;

        switch (type) {

            case eObjCtrSmtArtChildShape:
            case eObjCtrSmtArtChildLine:
            case eObjCtrSmtArtChildTextCaret:
            case eObjCtrSmtArtChildTextSelect:
            case eObjCtrSmtArtGroup:
            case eObjCtrSmtArtGroupInlineText:
                mNotCellType = mEvInterface.IIsTextEditableSmartArt();
        }
    }

    @Override
    public ActionResult canUse(int itemId, ObjectControllerType type) {
        updateNotCellType(type);
        // Returns the ordinal of ItemStatus.NOT_FOUND for every type once the flag is updated.
        return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle args) {
        final Bundle b = new Bundle();
        boolean isEnabled;
        if (!mNotCellType) {
            final EV.SHEET_FORMAT_INFO fi = mEvInterface.IGetFormatInfo();
            // Only a flag value of exactly 1 counts as on.
            isEnabled = fi.bStrikeout == 1? true: false;
        } else {
            final EV.FONT_INFO fi = mEvInterface.IGetFontAttInfo_Editor();
            // Tests value 128, which equals the 0x80 bit that fire sets or clears.
            isEnabled = EvCommandManager.hasAttribute(fi.fontAtt.nFontAtt, 128L);
        }
        b.putBoolean("on", isEnabled);
        return ActionResult.ofFlaggedData(b);
    }

    @Override
    public ActionResult fire(Bundle args) {
        // A missing "on" key reads as false and so removes strikeout.
        final boolean isEnabled = args.getBoolean("on");

        final EV.FONT_INFO fi = mEvInterface.IGetFontAttInfo_Editor();
        // Mask 0x00100 is written on both branches, so the same mask goes with setting and with
        // clearing the 0x80 bit.
        fi.fontAtt.nMaskFontAtt = 0x00100;
        if (isEnabled) {
            fi.fontAtt.nFontAtt |= 0x80;
        } else {
            fi.fontAtt.nFontAtt &= ~0x80;
        }

        // The change is marked for undo, and the extended mask is zeroed before ISetFontAttribute.
        fi.bUndo = true;
        fi.fontAtt.nMaskFontAttEx = 0;
        mEvInterface.ISetFontAttribute(fi);
        return ActionResult.flaggedEmpty();
    }

}
