/*
 * Reuses the object position command as is and changes only when it is reported as available.
 */
package com.privenex.office.evengine.commands.shape;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.commands.object.ObjectPositionCommand;

import app.editor.shape.ObjectControllerType;

public class ShapePositionCommand extends ObjectPositionCommand {

    public ShapePositionCommand(EvInterface evInterface) {
        super(evInterface);
    }

    @Override
    public ActionResult canUse(int originType, ObjectControllerType controllerType) {
        // Reports DISABLED whenever IGetChangesContentInfo(1) returns any object, and NOT_FOUND
        // only when it returns null.
        return ActionResult.ofCode((evInterface.IGetChangesContentInfo(1) != null ? ItemStatus.DISABLED : ItemStatus.NOT_FOUND).ordinal());
    }
}
