/*
 * Creates a new table by passing the bundle's size, line colour and "replace" flag to
 * ICreateTable; it overrides only fire.
 */
package com.privenex.office.evengine.commands.table;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class TableCommand extends EvCommand {

    private EvInterface evInterface;

    public TableCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fire(Bundle inData) {
        // Missing keys fall back to a 2 by 2 table with opaque black lines (0xff000000 as an ARGB
        // int) and the flag false.
        int row = inData.getInt("row", 2);
        int col = inData.getInt("column", 2);
        int lineColor = inData.getInt("color", 0xff000000);
        boolean isCellColor = inData.getBoolean("replace", false);
        evInterface.ICreateTable(row, col, lineColor, 0, isCellColor);
        return ActionResult.flaggedEmpty();
    }
}
