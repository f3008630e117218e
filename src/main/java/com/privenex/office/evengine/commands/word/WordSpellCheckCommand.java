/*
 * Switches screen spell checking in the engine on or off from a boolean "on" argument.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class WordSpellCheckCommand extends EvCommand {

    private EvInterface evInterface;
    public WordSpellCheckCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    /**
     * boolean on -> default false
     */
    @Override
    public ActionResult fetch(Bundle args) {
        // fetch does not query the engine; it echoes the caller's "on" flag back, and reports
        // false when args is null or the key is absent.
        boolean flag = false;
        if (args != null) {
            flag = args.getBoolean("on", false);
        }
        Bundle data = new Bundle();
        data.putBoolean("on", flag);
        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle args) {
        // A missing "on" key reads as false, so an empty bundle turns spell checking off. args
        // must be non-null here.
        boolean flag = args.getBoolean("on");
        evInterface.ISpellCheckScreen(flag);
        return ActionResult.flaggedEmpty();
    }
}
