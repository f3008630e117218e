/*
 * Reports and sets single or double underline for the current selection through the keys "on" and
 * "type". canUse records whether the controller type is one of the listed non-cell types. fetch
 * reads the sheet format flags for cells, or the editor font attributes otherwise. fire writes its
 * change through the editor font info. The last style passed to fire is remembered, and fetch
 * offers it back when no underline is set.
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

public class SheetFontUnderlineCommand extends EvCommand {

    private EvInterface mEvInterface;
    private boolean mNotCellType = false;
    /**
     * Starts as "single". It is replaced by fire's "type" value whenever "on" is true, even when
     * that value is then rejected by the switch.
     */
    private String mLastSelectedUnderLine = "single";

    public SheetFontUnderlineCommand(EvInterface evInterface) {
        mEvInterface = evInterface;
    }

    /**
     * Fifteen text box, template, memo and FLine types give true. The SmartArt cases below then
     * defer to IIsTextEditableSmartArt.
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
        updateNotCellType(type);
        // Always yields the ordinal of ItemStatus.NOT_FOUND once the flag is refreshed.
        return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle args) {
        final Bundle bundle = new Bundle();
        if (!mNotCellType) {
            EV.SHEET_FORMAT_INFO fi = mEvInterface.IGetFormatInfo();

            // Single is checked before double, so a cell flagged with both reports "single".
            if (fi.bUnderLine == 1) {
                bundle.putString("type", "single");
                bundle.putBoolean("on", true);
            } else if (fi.bDoubleUnderLine == 1) {
                bundle.putString("type", "double");
                bundle.putBoolean("on", true);
            } else {
                bundle.putBoolean("on", false);
                bundle.putString("type", mLastSelectedUnderLine);
            }
        } else {
            EV.FONT_INFO fi = mEvInterface.IGetFontAttInfo_Editor();
            // When value 256 is present, the style comes from nUNum: 1 is single and 3 is double,
            // the same numbers fire writes.
            if (EvCommandManager.hasAttribute(fi.fontAtt.nFontAtt, 256L)) {
                switch (fi.fontAtt.nUNum) {
                    case 1:
                        bundle.putBoolean("on", true);
                        bundle.putString("type", "single");
                        break;
                    case 3:
                        bundle.putBoolean("on", true);
                        bundle.putString("type", "double");
                        break;
                    default:
                        // Any other nUNum reports off and leaves "type" out of the bundle.
                        bundle.putBoolean("on", false);
                }
            } else {
                bundle.putBoolean("on", false);
                bundle.putString("type", mLastSelectedUnderLine);
            }
        }
        return ActionResult.ofFlaggedData(bundle);
    }

    @Override
    public ActionResult fire(Bundle args) {
        final String type;
        // Stays 0 when "on" is false, so turning underline off writes nUNum 0.
        int underline = 0;
        final boolean isEnabled = args.getBoolean("on");
        if (isEnabled) {
            // A missing "type" defaults to a single space. That matches neither case and returns
            // ActionResult.empty() without calling the engine.
            type = args.getString("type", " ");
            mLastSelectedUnderLine = type;
            switch (type) {
                case "single":
                    underline = 1;
                    break;
                case "double":
                    underline = 3;
                    break;
                default:
                    return ActionResult.empty();
            }
        }

        final EV.FONT_INFO fontInfo = mEvInterface.IGetFontAttInfo_Editor();
        // Mask 0x00080 and the 0x100 bit are written in both the on and the off case. Only nUNum
        // carries the chosen style; for example, "double" gives 3.
        fontInfo.fontAtt.nMaskFontAtt = 0x00080;
        fontInfo.fontAtt.nFontAtt |= 0x100;
        fontInfo.fontAtt.nUNum = (short) underline;
        // The change is flagged for undo, and the extended mask is cleared before
        // ISetFontAttribute.
        fontInfo.bUndo = true;
        fontInfo.fontAtt.nMaskFontAttEx = 0;
        mEvInterface.ISetFontAttribute(fontInfo);
        return ActionResult.flaggedEmpty();
    }

}
