/*
 * Mirrors the engine's number-format kind in both directions. fetch reads wFormat from
 * IGetFormatInfo and returns it under "type". fire writes the caller's "type" into the
 * sheet-format structure from the engine singleton and passes that structure to ISheetFormat on
 * the injected interface. Each method returns ActionResult.empty() when the engine gives back no
 * structure.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class CellDisplayFormatCommand extends EvCommand {

    private EvInterface evInterface;

    public CellDisplayFormatCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle param) {
        EV.SHEET_FORMAT_INFO formatInfo = evInterface.IGetFormatInfo();

        if (formatInfo == null)
            return ActionResult.empty();

        Bundle data = new Bundle();
        data.putInt("type", formatInfo.wFormat);
        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle param) {
        EV.SHEET_FORMAT format = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetFormat();

        if (format == null)
            return ActionResult.empty();

        // The raw int goes to the engine unchanged, and a bundle without "type" yields 0 from
        // getInt. Only nFormat and bUndo are written, so every other field keeps whatever
        // getSheetFormat left in it.
        format.nFormat = param.getInt("type");
        format.bUndo = 1;

        evInterface.ISheetFormat(format);
        return ActionResult.flaggedEmpty();
    }
}
