/*
 * Reports and toggles superscript or subscript for the current selection, using a Bundle with the
 * keys "script-style" and "on". canUse must run first, because it records whether the controller
 * type is one of the listed non-cell types. fetch and fire read that flag to choose between the
 * sheet format info and the editor font info. fire writes its change through the editor font info
 * and hands it to ISetFontAttribute as an undoable change. Before any canUse call the flag is
 * false, so the cell path is taken.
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

public class SheetFontScriptCommand extends EvCommand {

    private EvInterface mEvInterface;
    /**
     * Set only by updateNotCellType. True selects the editor font info path in fetch and fire;
     * false selects the sheet cell path.
     */
    private boolean mNotCellType = false;

    public SheetFontScriptCommand(EvInterface evInterface) {
        mEvInterface = evInterface;
    }

    /**
     * The fifteen text box, template, memo and FLine variants give true and every other type gives
     * false. The SmartArt cases below then overwrite that result.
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

        // For the six SmartArt types listed here, the flag follows IIsTextEditableSmartArt instead
        // of the list above.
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
        // Refreshes the flag on every call, then always returns the ordinal of
        // ItemStatus.NOT_FOUND, whatever the type.
        updateNotCellType(type);
        return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle args) {
        final Bundle bundle = new Bundle();
        // Holds "super" until the subscript branch changes it. Superscript is tested first on both
        // paths, so a selection flagged with both reports "super".
        String key = "super";
        if (!mNotCellType) {
            final EV.SHEET_FORMAT_INFO fi = mEvInterface.IGetFormatInfo();

            if (fi.bSuperScript == 1) {
                bundle.putString("script-style", key);
                bundle.putBoolean("on", true);
            } else if (fi.bSubScript == 1) {
                key = "sub";
                bundle.putString("script-style", key);
                bundle.putBoolean("on", true);
            } else {
                // When neither style is set, only "on" = false is written and "script-style" is
                // left out of the bundle.
                bundle.putBoolean("on", false);
            }

        } else {
            // The editor font attributes are tested for value 1 and then value 2, the same bits
            // that fire sets with 0x0001 and 0x0002.
            final EV.FONT_INFO fi = mEvInterface.IGetFontAttInfo_Editor();

            if (EvCommandManager.hasAttribute(fi.fontAtt.nFontAtt, 1L)) {
                bundle.putString("script-style", key);
                bundle.putBoolean("on", true);
            } else if (EvCommandManager.hasAttribute(fi.fontAtt.nFontAtt, 2L)) {
                key = "sub";
                bundle.putString("script-style", key);
                bundle.putBoolean("on", true);
            } else {
                bundle.putBoolean("on", false);
            }
        }
        return ActionResult.ofFlaggedData(bundle);
    }

    @Override
    public ActionResult fire(Bundle args) {
        // This font info is modified in place by every branch below and sent back at the end.
        final EV.FONT_INFO fontInfo = mEvInterface.IGetFontAttInfo_Editor();
        if (args.getBoolean("on")) {
            // A missing "script-style" falls back to "error". Like any other unknown value, it
            // hits the default case and returns ActionResult.empty() without calling
            // ISetFontAttribute.
            final String style = args.getString("script-style", "error");
            switch (style) {
                case "super":
                    // Each style sets its own bit and clears the other, so this call never leaves
                    // both set. The mask is paired with the style: 0x2000 for super and 0x1000 for
                    // sub.
                    fontInfo.fontAtt.nMaskFontAtt = 0x2000;
                    fontInfo.fontAtt.nFontAtt |= 0x0001;
                    fontInfo.fontAtt.nFontAtt &= ~0x0002;
                    break;
                case "sub":
                    fontInfo.fontAtt.nMaskFontAtt = 0x1000;
                    fontInfo.fontAtt.nFontAtt |= 0x0002;
                    fontInfo.fontAtt.nFontAtt &= ~0x0001;
                    break;
                default:
                    return ActionResult.empty();
            }
        } else {
            // Turning the style off clears whichever bit is currently set, checking superscript
            // first. The cell path decides from the sheet format flags; the other path decides
            // from the font info's own bits.
            final EV.SHEET_FORMAT_INFO fi = mEvInterface.IGetFormatInfo();

            if (!mNotCellType) {
                if (fi.bSuperScript == 1) {
                    fontInfo.fontAtt.nFontAtt &= ~0x0001;
                    fontInfo.fontAtt.nMaskFontAtt = 0x2000;
                } else if (fi.bSubScript == 1) {
                    fontInfo.fontAtt.nFontAtt &= ~0x0002;
                    fontInfo.fontAtt.nMaskFontAtt = 0x1000;
                }
            } else {
                if (EvCommandManager.hasAttribute(fontInfo.fontAtt.nFontAtt, 1L)) {
                    fontInfo.fontAtt.nFontAtt &= ~0x0001;
                    fontInfo.fontAtt.nMaskFontAtt = 0x2000;
                } else if (EvCommandManager.hasAttribute(fontInfo.fontAtt.nFontAtt, 2L)) {
                    fontInfo.fontAtt.nFontAtt &= ~0x0002;
                    fontInfo.fontAtt.nMaskFontAtt = 0x1000;
                }
            }
        }
        // Every branch except the unknown-style return reaches this point. That includes the off
        // case where neither style was set, in which the mask stays as IGetFontAttInfo_Editor
        // returned it. The change is flagged for undo and the extended mask is cleared before
        // sending.
        fontInfo.bUndo = true;
        fontInfo.fontAtt.nMaskFontAttEx = 0;
        mEvInterface.ISetFontAttribute(fontInfo);
        return ActionResult.flaggedEmpty();
    }

}
