/*
 * Inserts a row or column next to the current cell. fire maps one of four direction names to an
 * option number and sends it with mode 2 to ICellInsertDelete, the same engine call
 * TableCellDeleteCommand makes with mode 1. canUse is the shared object-type check.
 */
package com.privenex.office.evengine.commands.table;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class TableCellInsertCommand extends EvCommand {

    private EvInterface evInterface;

    public TableCellInsertCommand(EvInterface evInterface) {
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
            case 131:
            case 135:
                status = ItemStatus.NOT_FOUND;
                break;
        }
        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fire(Bundle inData) {
        String type = inData.getString("type");
        // Null or empty input is rejected before the string switch, which would otherwise throw on
        // null.
        if (TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }
        int option;
        switch (type) {
            // Options run 0 to 3: column-left 0, column-right 1, row-up 2, row-down 3; for example
            // "row-down" sends ICellInsertDelete(2, 3).
            case "row-up":
                option = 2;
                break;

            case "row-down":
                option = 3;
                break;

            case "column-left":
                option = 0;
                break;

            case "column-right":
                option = 1;
                break;

            // Any other name, including the plain "row" or "column" used by the delete command,
            // returns empty without inserting.
            default:
                return ActionResult.empty();
        }
        evInterface.ICellInsertDelete(2, option);
        return ActionResult.flaggedEmpty();
    }
}
