/*
 * Reads and sets the font size for the current selection through the int key "font-size". canUse
 * records whether the controller type is one of the listed non-cell types. fetch then reads the
 * size from the sheet format info for cells, or from the editor font info otherwise. fire always
 * writes a clamped size through the editor font info.
 */
package com.privenex.office.evengine.commands.font;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class SheetFontSizeCommand extends EvCommand {

    private EvInterface mEvInterface;
    /**
     * Set by updateNotCellType on each canUse call. False, the default before any call, means the
     * cell path.
     */
    private boolean mNotCellType = false;

    public SheetFontSizeCommand(EvInterface evInterface) {
        mEvInterface = evInterface;
    }

    /**
     * Fifteen text box, template, memo and FLine types give true. The SmartArt cases then take the
     * value of IIsTextEditableSmartArt.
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
                break;
        }
    }

    @Override
    public ActionResult canUse(int itemId, ObjectControllerType type) {
        // Always answers the ordinal of ItemStatus.NOT_FOUND after refreshing the flag.
        updateNotCellType(type);
        return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle bundle) {
        final Bundle b = new Bundle();
        int fontSize;
        if (!mNotCellType) {
            EV.SHEET_FORMAT_INFO fi = mEvInterface.IGetFormatInfo();
            fontSize = fi.nFontSize;
        } else {
            EV.FONT_INFO fi = mEvInterface.IGetFontAttInfo_Editor();
            // The editor size is narrowed with an int cast, so both paths put an int under the
            // same key.
            fontSize = (int) fi.fontAtt.fFSize;
        }
        b.putInt("font-size", fontSize);
        return ActionResult.ofFlaggedData(b);
    }

    @Override
    public ActionResult fire(Bundle args) {
        // A missing key reads as 0, which the clamp below raises to 1.
        int fontSize = args.getInt("font-size");
        // Keeps the size within 1 to 1638. For example, 2000 becomes 1638, -5 becomes 1, and 12
        // stays 12.
        fontSize = Math.max(1,Math.min(1638, fontSize));
        final EV.FONT_INFO fi = mEvInterface.IGetFontAttInfo_Editor();
        fi.fontAtt.fFSize = fontSize;
        // Mask 0x000c goes with the size change. The extended mask is cleared before the font info
        // is passed to ISetFontAttribute.
        fi.fontAtt.nMaskFontAtt = 0x000c;
        fi.fontAtt.nMaskFontAttEx = 0;
        mEvInterface.ISetFontAttribute(fi);
        return ActionResult.flaggedEmpty();
    }

}
