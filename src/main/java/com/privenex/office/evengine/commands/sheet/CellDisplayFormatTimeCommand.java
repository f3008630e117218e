/*
 * Reads and sets a time display format. fetch reports wTime under "cell-display-format-time". fire
 * fills a sheet-format structure with nFormat 5, nDateTerm 0, and the caller's locale and time
 * value, then applies it with ISheetFormat.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class CellDisplayFormatTimeCommand extends EvCommand {

    private EvInterface evInterface;

    public CellDisplayFormatTimeCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle param) {

        EV.SHEET_FORMAT_INFO formatInfo = evInterface.IGetFormatInfo();

        if (formatInfo == null)
            return ActionResult.empty();

        Bundle data = new Bundle();
        data.putInt("cell-display-format-time", formatInfo.wTime);
        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle param) {
        EV.SHEET_FORMAT format = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetFormat();

        if (format == null)
            return ActionResult.empty();

        format.nFormat = 5;
        // "locale" is not part of fetch's output, so the caller passes it on every fire. A missing
        // key gives 0.
        format.nLanguage = param.getInt("locale");
        format.nDateTerm = 0;
        format.nTime = param.getInt("cell-display-format-time");
        format.bUndo = 1;

        evInterface.ISheetFormat(format);
        return ActionResult.flaggedEmpty();
    }
}
