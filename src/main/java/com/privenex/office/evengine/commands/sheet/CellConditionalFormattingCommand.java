/*
 * Clears conditional-formatting rules by sending a one-entry edit list whose rule carries the
 * current selection bounds. The "sheet-condition-rule-clear" parameter picks edit option 3 for
 * "entire_sheet" or 4 for "selected-cells". The selection range is copied in both cases, and the
 * request goes through ISetSheetEditCF. A missing info object, rule object or cell info returns an
 * empty result without sending anything.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class CellConditionalFormattingCommand extends EvCommand {

    private EvInterface evInterface;
    public CellConditionalFormattingCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fire(Bundle params) {
        EV.SHEET_EDIT_CFS_INFO tCFsInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetEditCFSInfo();
        if (tCFsInfo == null) return ActionResult.empty();

        tCFsInfo.nCfListSize = 1;

        String type = params.getString("sheet-condition-rule-clear");

        // Matching is exact, and equals is called on the literal, so a missing parameter throws
        // nothing. Any other value leaves nEditOption as the info object already held it, and the
        // request is still sent.
        if("entire_sheet".equals(type)) {
            tCFsInfo.nEditOption = 3; // list clear
        } else if("selected-cells".equals(type)) {
            tCFsInfo.nEditOption = 4; // Selection clear
        }

        EV.SHEET_EDIT_C_F tCF = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetEditCF();
        if (tCF == null) return ActionResult.empty();
        EV.SHEET_CELL_INFO info = evInterface.IGetCellInfo();
        if (info == null) return ActionResult.empty();

        // The range is copied even for a whole-sheet clear. eRuleType is not written here, so it
        // keeps whatever the object held.
        tCF.tCFtargetRuleRange.nRow1 = info.tSelectedRange.nRow1;
        tCF.tCFtargetRuleRange.nCol1 = info.tSelectedRange.nCol1;
        tCF.tCFtargetRuleRange.nRow2 = info.tSelectedRange.nRow2;
        tCF.tCFtargetRuleRange.nCol2 = info.tSelectedRange.nCol2;
        tCF.tCFtargetRuleRange.nLeft = info.tSelectedRange.nLeft;
        tCF.tCFtargetRuleRange.nTop = info.tSelectedRange.nTop;
        tCF.tCFtargetRuleRange.nRight = info.tSelectedRange.nRight;
        tCF.tCFtargetRuleRange.nBottom = info.tSelectedRange.nBottom;

        tCFsInfo.pCFList = new EV.SHEET_EDIT_C_F[]{ tCF };

        evInterface.ISetSheetEditCF(tCFsInfo);
        return ActionResult.flaggedEmpty();
    }
}
