/*
 * Moves to the first cell note by asking the engine for the first comment text; fetch reports
 * nothing.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetFirstNoteCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetFirstNoteCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle data) {
        return ActionResult.flaggedEmpty();
    }

    @Override
    public ActionResult fire(Bundle data) {
        // Any value the call returns is ignored; the call is made only for its effect inside the
        // engine.
        evInterface.IGetFirstCommentText();
        return ActionResult.flaggedEmpty();
    }
}
