/*
 * Reads and sets a date display format. fetch reports the engine's wDate value under
 * "cell-display-format-date". fire builds a sheet-format structure with nFormat 4, nDateTerm 0,
 * and the caller's locale and date value, then applies it with ISheetFormat.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class CellDisplayFormatDateCommand extends EvCommand {

    private EvInterface evInterface;

    public CellDisplayFormatDateCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle param) {

        EV.SHEET_FORMAT_INFO formatInfo = evInterface.IGetFormatInfo();

        if (formatInfo == null)
            return ActionResult.empty();

        Bundle data = new Bundle();
        data.putInt("cell-display-format-date", formatInfo.wDate);
        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle param) {
        EV.SHEET_FORMAT format = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetFormat();

        if (format == null)
            return ActionResult.empty();

        format.nFormat = 4;
        // The "locale" int is stored as nLanguage unchanged. fetch does not return it, so the
        // caller must supply it on every fire; a missing key gives 0.
        format.nLanguage = param.getInt("locale");
        format.nDateTerm = 0;
        format.nDate = param.getInt("cell-display-format-date");
        format.bUndo = 1;

        evInterface.ISheetFormat(format);
        return ActionResult.flaggedEmpty();
    }
}
