/*
 * fire accepts any bundle and returns a flagged empty result without calling the engine. The
 * stored interface is never read, and canUse and fetch come from EvCommand.
 */
package com.privenex.office.evengine.commands.object;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class ObjectDistributeCommand extends EvCommand {

    private EvInterface evInterface;
    public ObjectDistributeCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fire(Bundle params) {
        return ActionResult.flaggedEmpty();
    }
}
