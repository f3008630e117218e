/*
 * Dispatches the bundle's "type" string to the engine's cell, row or column insert and delete
 * calls, each with a count of 1. Recognised types return a flagged empty result and unknown ones a
 * plain empty result, which lets callers tell whether anything ran.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetCellInsertAndDeleteCommand extends EvCommand {

    private EvInterface evInterface;

    /**
     * INSERT and DELETE fill both the mode and the second ISheetInsertCell argument. Each pair
     * below matches the standalone shift command for that direction; for example, shift-down sends
     * (1, 1), as SheetCellShiftDownCommand does.
     */
    private final int INSERT = 1, DELETE = 0;

    public SheetCellInsertAndDeleteCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fire(Bundle data) {
        // The flag is read for every type but used only by the row and column cases.
        boolean bAutofit = data.getBoolean("sheet-auto-fit", false) ? true : false;
        String command = data.getString("type", "error");
        switch (command) {
            case "cell-shift-left":
                evInterface.ISheetInsertCell(DELETE, DELETE);
                break;
            case "cell-shift-right":
                evInterface.ISheetInsertCell(INSERT, DELETE);
                break;
            case "cell-shift-down":
                evInterface.ISheetInsertCell(INSERT, INSERT);
                break;
            case "cell-shift-up":
                evInterface.ISheetInsertCell(DELETE, INSERT);
                break;
            case "cell-delete-rows":
                evInterface.ISheetInsertRows(DELETE, 1, bAutofit ? 1 : 0);
                break;
            case "cell-insert-rows":
                evInterface.ISheetInsertRows(INSERT, 1, bAutofit ? 1 : 0);
                break;
            case "cell-delete-cols":
                evInterface.ISheetInsertColumns(DELETE, 1, bAutofit ? 1 : 0);
                break;
            case "cell-insert-cols":
                evInterface.ISheetInsertColumns(INSERT, 1, bAutofit ? 1 : 0);
                break;
            default:
                return ActionResult.empty();
        }

        return ActionResult.flaggedEmpty();
    }
}
