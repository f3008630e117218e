/*
 * Deletes the row or column at the current table position by handing a mode pair to the engine's
 * ICellInsertDelete. fire turns the "type" string into the second argument, and canUse gives the
 * same status as the other table cell commands, based on the object type alone.
 */
package com.privenex.office.evengine.commands.table;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class TableCellDeleteCommand extends EvCommand {

    private EvInterface evInterface;

    public TableCellDeleteCommand(EvInterface evInterface) {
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
        switch (type) {
            // First argument 1 is the delete mode here, whereas TableCellInsertCommand passes 2;
            // the second argument is 1 for a column and 0 for a row.
            case "column":
                evInterface.ICellInsertDelete(1, 1);
                break;

            case "row":
                evInterface.ICellInsertDelete(1, 0);
                break;

            // Other values return empty without touching the table.
            default:
                return ActionResult.empty();
        }
        return ActionResult.flaggedEmpty();
    }
}
