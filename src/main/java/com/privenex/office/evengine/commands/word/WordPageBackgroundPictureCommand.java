/*
 * A page-background-picture command whose fire ignores its arguments and always returns an empty
 * result; it defines no fetch or canUse of its own.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class WordPageBackgroundPictureCommand extends EvCommand {

    private EvInterface evInterface;

    public WordPageBackgroundPictureCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fire(Bundle args) {
        return ActionResult.empty();
    }

}
