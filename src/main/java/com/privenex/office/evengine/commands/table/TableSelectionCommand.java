/*
 * Changes the selection to the whole table, a row, a column or a cell by mapping the "type" name
 * to a number and calling ICaretMark with first argument 3. canUse gives the shared table-command
 * status by object type alone.
 */
package com.privenex.office.evengine.commands.table;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class TableSelectionCommand extends EvCommand {

    private EvInterface evInterface;

    public TableSelectionCommand(EvInterface evInterface) {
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
        String select = inData.getString("type");
        // Null or empty input is rejected before the string switch, which would otherwise throw on
        // null.
        if (TextUtils.isEmpty(select)) {
            return ActionResult.empty();
        }

        int type;
        switch (select) {
            // Codes run 0 to 3 in the order table, row, column, cell; for example "column" sends
            // ICaretMark(3, 2).
            case "table":
                type = 0;
                break;

            case "row":
                type = 1;
                break;

            case "column":
                type = 2;
                break;

            case "cell":
                type = 3;
                break;

            // Unknown names return empty without calling ICaretMark.
            default:
                return ActionResult.empty();
        }
        evInterface.ICaretMark(3, type);
        return ActionResult.flaggedEmpty();
    }
}
