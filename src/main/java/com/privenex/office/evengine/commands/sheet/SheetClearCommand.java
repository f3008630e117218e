/*
 * Clears the selection via ISheetClear(2) when fired. canUse enables it only on unprotected
 * sheets, regardless of editor type, and fetch always returns a flagged empty result with no data.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class SheetClearCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetClearCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int editorType, ObjectControllerType objType) {
        // A sheet info object is obtained from the static interface and filled for the current
        // sheet before the protection flag is read.
        EV.SHEET_INFO sSheetInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetInfo();
        evInterface.IGetSheetInfo(sSheetInfo, evInterface.IGetCurrentSheetIndex());
        // Only bProtectSheet == 0 enables the command; any other value disables it. The merge
        // command, by contrast, treats only 1 as protected.
        return ActionResult.ofCode((sSheetInfo.bProtectSheet == 0 ? ItemStatus.ENABLED : ItemStatus.DISABLED).ordinal());
    }

    @Override
    public ActionResult fetch(Bundle data) {
        return ActionResult.flaggedEmpty();
    }

    @Override
    public ActionResult fire(Bundle data) {
        // The bundle is ignored, and the clear argument is always 2.
        evInterface.ISheetClear(2);
        return ActionResult.flaggedEmpty();
    }
}
