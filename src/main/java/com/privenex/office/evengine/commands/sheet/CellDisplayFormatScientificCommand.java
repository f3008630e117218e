/*
 * Reads and sets a scientific display format. fetch returns the engine's wDecimalPlaces. fire sets
 * nFormat 8 and the caller's decimal places, then applies the structure with ISheetFormat. Each
 * method returns ActionResult.empty() when the engine has no format structure.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class CellDisplayFormatScientificCommand extends EvCommand {

    private EvInterface evInterface;

    public CellDisplayFormatScientificCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle param) {

        EV.SHEET_FORMAT_INFO formatInfo = evInterface.IGetFormatInfo();

        if (formatInfo == null)
            return ActionResult.empty();

        Bundle data = new Bundle();
        data.putInt("cell-display-format-decimal-places", formatInfo.wDecimalPlaces);
        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle param) {
        EV.SHEET_FORMAT format = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetFormat();

        if (format == null)
            return ActionResult.empty();

        // Only the kind, the decimal places and bUndo are written, so the other fields keep the
        // values held by the structure from getSheetFormat.
        format.nFormat = 8;
        format.nDecimalPlaces = param.getInt("cell-display-format-decimal-places");
        format.bUndo = 1;

        evInterface.ISheetFormat(format);
        return ActionResult.flaggedEmpty();
    }
}
