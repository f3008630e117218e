/*
 * Reads and applies a built-in cell style by number, carried as a decimal string. fetch fills a
 * cell-style structure through IGetCellStyleInfo and returns its nBuiltinId as text under "type".
 * fire parses that text and passes the integer to ICellStyle.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class CellStyleCommand extends EvCommand {
    private EvInterface evInterface;

    public CellStyleCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle param) {
        EV.SHEET_CELL_STYLE sheetCellStyle = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetCellStyle();

        if (sheetCellStyle == null)
            return null;

        evInterface.IGetCellStyleInfo(sheetCellStyle);

        Bundle data = new Bundle();
        data.putString("type", Integer.toString(sheetCellStyle.nBuiltinId));
        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle param) {
        String type = param.getString("type", "");
        if (TextUtils.isEmpty(type))
            return ActionResult.empty();

        // Empty or missing values have already returned above, but any non-numeric text makes
        // Integer.parseInt throw NumberFormatException, so "type" must be a decimal integer
        // string.
        evInterface.ICellStyle(Integer.parseInt(type));
        return ActionResult.flaggedEmpty();
    }
}
