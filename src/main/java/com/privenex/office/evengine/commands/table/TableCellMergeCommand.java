/*
 * Merges the selected cells. canUse enables the command only when bit 0x100 of the engine's cell
 * status word is set, and for object types 4 and 27 it also requires document type 3 or 15. fire
 * calls ICellMergeSeparate with mode 0, the same call TableCellSplitCommand makes with mode 1.
 */
package com.privenex.office.evengine.commands.table;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class TableCellMergeCommand extends EvCommand {

    private EvInterface evInterface;

    public TableCellMergeCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int objectType, ObjectControllerType controller) {
        ItemStatus status = ItemStatus.DISABLED;
        switch (objectType) {
            case 1:
            case 2:
            case 131:
                // Example: a status of 0x0101 passes the mask test, while 0x0001 leaves the item
                // DISABLED.
                if ((evInterface.IGetBWPCellStatusInfo() & 0x100) != 0) {
                    status = ItemStatus.NOT_FOUND;
                }
                break;

            case 4:
            case 27:
                // The document type is read through the static EvInterface.getInterface(), not the
                // field.
                int docType = EvInterface.getInterface().IGetDocType();
                int cellStatus = evInterface.IGetBWPCellStatusInfo();
                if ((docType == 3 ||
                        docType == 15) &&
                        (cellStatus & 0x100) != 0) {
                    status = ItemStatus.NOT_FOUND;
                }
                break;
        }
        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fire(Bundle inData) {
        // Row and column arguments are passed as zero, and inData is never read, so fire merges on
        // every call.
        evInterface.ICellMergeSeparate(0, 0, 0);
        return ActionResult.flaggedEmpty();
    }
}
