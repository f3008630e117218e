/*
 * Reports and toggles double underline for the current selection, reading it either from cell
 * format info or from editor font attributes depending on the kind of object selected. canUse
 * records that choice in mNotCellType before it reports availability, and fetch relies on it, so
 * canUse must run before fetch for fetch to read the right source. fire always writes through the
 * editor font attributes, setting nUNum to 3 or 0.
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

public class CellUnderlineDoubleCommand extends EvCommand {

    private EvInterface evInterface;
    /**
     * This stays false until canUse runs. When true, fetch uses the font-attribute path instead of
     * the cell format path.
     */
    private boolean mNotCellType = false;
    public CellUnderlineDoubleCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    /**
     * The flag is true for the listed text box, template, memo and FLine controller types and
     * false for any other. The SmartArt cases in the switch then replace it with the engine's
     * IIsTextEditableSmartArt answer.
     */
    private void updateNotCellType(ObjectControllerType i_nCtrType) {
        if (i_nCtrType == ObjectControllerType.eObjCtrTextBox ||
            i_nCtrType == ObjectControllerType.eObjCtrTextBoxInlineText ||
            i_nCtrType == ObjectControllerType.eObjCtrTextBoxTextCaret ||
            i_nCtrType == ObjectControllerType.eObjCtrTextBoxTextSelect ||
            i_nCtrType == ObjectControllerType.eObjCtrTemplate ||
            i_nCtrType == ObjectControllerType.eObjCtrTemplateInlineText ||
            i_nCtrType == ObjectControllerType.eObjCtrTemplateTextCaret ||
            i_nCtrType == ObjectControllerType.eObjCtrTemplateTextSelect ||
            i_nCtrType == ObjectControllerType.eObjCtrMemo ||
            i_nCtrType == ObjectControllerType.eObjCtrMemoTextCaret ||
            i_nCtrType == ObjectControllerType.eObjCtrMemoTextSelect ||
            i_nCtrType == ObjectControllerType.eObjCtrFLine ||
            i_nCtrType == ObjectControllerType.eObjCtrFLineInlineText ||
            i_nCtrType == ObjectControllerType.eObjCtrFLineTextCaret ||
            i_nCtrType == ObjectControllerType.eObjCtrFLineTextSelect)
            mNotCellType = true;
        else mNotCellType = false;

        switch (i_nCtrType) {
            case eObjCtrSmtArtChildShape:
            case eObjCtrSmtArtChildLine:
            case eObjCtrSmtArtChildTextCaret:
            case eObjCtrSmtArtChildTextSelect:
            case eObjCtrSmtArtGroup:
            case eObjCtrSmtArtGroupInlineText:
                mNotCellType = evInterface.IIsTextEditableSmartArt();
                break;
        }
    }

    @Override
    public ActionResult canUse(int group, ObjectControllerType object) {
        updateNotCellType(object);
        EV.SHEET_INFO sInfo;
        // The SHEET_INFO object comes from the global interface but is filled by the injected one
        // for the current sheet index. A protected sheet (bProtectSheet not 0) gives DISABLED;
        // otherwise the result is NOT_FOUND.
        sInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetInfo();
        evInterface.IGetSheetInfo(sInfo, evInterface.IGetCurrentSheetIndex());
        return ActionResult.ofCode((sInfo.bProtectSheet == 0 ? ItemStatus.NOT_FOUND : ItemStatus.DISABLED).ordinal());
    }

    @Override
    public ActionResult fetch(Bundle data) {
        Bundle output = new Bundle();
        if (mNotCellType == false) {
            // On the cell path, the state is on only when the format flag equals exactly 1.
            boolean state = evInterface.IGetFormatInfo().bDoubleUnderLine == 1;
            output.putBoolean("on", state);
        } else {
            EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
            // 256 = underline attribute, nUNum 3 = double underline
            if (EvCommandManager.hasAttribute(fontInfo.fontAtt.nFontAtt, 256L)
                && fontInfo.fontAtt.nUNum == 3) {
                output.putBoolean("on", true);
                output.putString("type", "double");
            } else
                output.putBoolean("on", false);
        }

        return ActionResult.ofFlaggedData(output);
    }

    @Override
    public ActionResult fire(Bundle data) {
        boolean on = data.getBoolean("on");

        EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
        // The mask is assigned, not OR-ed, so the mask value read back from the engine is not
        // passed on.
        fontInfo.fontAtt.nMaskFontAtt = 128;
        // The underline bit is set even when turning the style off. Off is carried by nUNum 0,
        // which the nUNum == 3 test in fetch then reports as off.
        fontInfo.fontAtt.nFontAtt |= 0x100;
        if (on)
            fontInfo.fontAtt.nUNum = 3;
        else
            fontInfo.fontAtt.nUNum = 0;
        fontInfo.bUndo = true;
        fontInfo.fontAtt.nMaskFontAttEx = 0x00000000;
        evInterface.ISetFontAttribute(fontInfo);

        return ActionResult.flaggedEmpty();
    }
}
