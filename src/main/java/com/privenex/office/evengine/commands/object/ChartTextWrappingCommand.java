/*
 * Inherits text-wrapping behaviour for charts from ObjectTextWrappingCommand and replaces only
 * canUse.
 */
package com.privenex.office.evengine.commands.object;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ChartTextWrappingCommand extends ObjectTextWrappingCommand {

    public ChartTextWrappingCommand(EvInterface evInterface) {
        super(evInterface);
    }

    @Override
    public ActionResult canUse(int type, ObjectControllerType target) {
        // Both arguments are ignored. Reference-note status 1 or 2 gives DISABLED and any other
        // value gives NOT_FOUND; the status is read through the static interface rather than the
        // stored field.
        int status = EvInterface.getInterface().IGetRefNoteStatus();
        return ActionResult.ofCode((status == 1 || status == 2 ? ItemStatus.DISABLED : ItemStatus.NOT_FOUND).ordinal());
    }
}
