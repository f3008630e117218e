/*
 * Reads and sets a plain number display format: decimal places, a thousands separator and a
 * negative-number style. fetch exposes wDecimalPlaces, bSeparate and wNegative from
 * IGetFormatInfo. fire writes the same three values, with nFormat 1, into a sheet-format structure
 * and applies it with ISheetFormat.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class CellDisplayFormatNumberCommand extends EvCommand {

    private EvInterface evInterface;

    public CellDisplayFormatNumberCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle param) {

        EV.SHEET_FORMAT_INFO formatInfo = evInterface.IGetFormatInfo();

        if (formatInfo == null)
            return ActionResult.empty();

        Bundle data = new Bundle();
        data.putInt("cell-display-format-decimal-places", formatInfo.wDecimalPlaces);
        // The engine keeps the separator as an int flag. Only exactly 1 reads as true, so any
        // other value, such as 2, is reported as false.
        data.putBoolean("cell-display-format-thousands-separator", (formatInfo.bSeparate == 1));
        data.putInt("cell-display-format-negative-integers", formatInfo.wNegative);
        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle param) {
        EV.SHEET_FORMAT format = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetFormat();

        if (format == null)
            return ActionResult.empty();

        format.nFormat = 1;
        format.nDecimalPlaces = param.getInt("cell-display-format-decimal-places");
        // Converted back to 1 or 0, so fetch and fire round-trip the same flag.
        format.bSeparate = param.getBoolean("cell-display-format-thousands-separator") ? 1 : 0;
        format.nNegative = param.getInt("cell-display-format-negative-integers");
        format.bUndo = 1;

        evInterface.ISheetFormat(format);
        return ActionResult.flaggedEmpty();
    }
}
