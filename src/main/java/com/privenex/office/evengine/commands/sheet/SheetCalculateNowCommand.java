/*
 * Calls ISheetCalculateNow when fired, and reports whether the command is usable from the current
 * sheet's protection flag.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class SheetCalculateNowCommand extends EvCommand {
    private EvInterface evInterface;

    public SheetCalculateNowCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int componentId, ObjectControllerType controllerType) {
        EV.SHEET_INFO sheetInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetInfo();
        evInterface.IGetSheetInfo(sheetInfo, evInterface.IGetCurrentSheetIndex());
        // canUse first fills the shared sheet-info structure for the current sheet index. A
        // bProtectSheet of 0 gives NOT_FOUND and any other value gives DISABLED, returned as the
        // enum's ordinal.
        ItemStatus result = (sheetInfo.bProtectSheet == 0)
                ? ItemStatus.NOT_FOUND
                : ItemStatus.DISABLED;
        return ActionResult.ofCode(result.ordinal());
    }

    @Override
    public ActionResult fire(Bundle param) {
        evInterface.ISheetCalculateNow();
        return ActionResult.flaggedEmpty();
    }
}
