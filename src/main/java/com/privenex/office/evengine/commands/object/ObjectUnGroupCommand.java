/*
 * Sends frame-group code 2 to the engine when the caller passes "on" as true. A false or missing
 * "on" returns an unflagged empty result without calling the engine.
 */
package com.privenex.office.evengine.commands.object;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class ObjectUnGroupCommand extends EvCommand {
    private EvInterface evInterface;

    public ObjectUnGroupCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fire(Bundle parameter) {
        if (parameter.getBoolean("on"))
            evInterface.ISetFrameGroup(2);
        else
            return ActionResult.empty();

        return ActionResult.flaggedEmpty();
    }
}
