/*
 * Splits the current cell into a grid by calling ICellMergeSeparate in mode 1 with row and column
 * counts from the bundle. canUse enables it for object types 1, 2, 4 and 27 only when bit 0x8000
 * of the cell status word is set.
 */
package com.privenex.office.evengine.commands.table;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class TableCellSplitCommand extends EvCommand {

    private EvInterface evInterface;

    public TableCellSplitCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int objectType, ObjectControllerType controller) {
        ItemStatus status = ItemStatus.DISABLED;
        switch (objectType) {
            case 1:
            case 2:
            case 4:
            case 27:
                if ((evInterface.IGetBWPCellStatusInfo() & 0x8000) != 0) {
                    status = ItemStatus.NOT_FOUND;
                }
                break;
        }
        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fire(Bundle inData) {
        // A missing key reads as 0 through the default, so both counts must be present and
        // non-zero; only zero is rejected, and other values pass to the engine unchecked.
        int row = inData.getInt("row", 0);
        if (row == 0) {
            return ActionResult.empty();
        }

        int col = inData.getInt("column", 0);
        if (col == 0) {
            return ActionResult.empty();
        }
        // For example, row 2 and column 3 send ICellMergeSeparate(1, 2, 3).
        evInterface.ICellMergeSeparate(1, row, col);
        return ActionResult.flaggedEmpty();
    }
}
