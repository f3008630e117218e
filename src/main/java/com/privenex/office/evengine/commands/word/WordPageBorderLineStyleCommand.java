/*
 * Keeps a page-border line style in memory for the life of the instance, starting at 1. fetch
 * reports the stored value under "word-border-line-style", and fire replaces it without calling
 * the engine.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class WordPageBorderLineStyleCommand extends EvCommand {

    private EvInterface evInterface;

    public WordPageBorderLineStyleCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    private int mLineStyle = 1;

    @Override
    public ActionResult fetch(Bundle args) {
        args.putInt("word-border-line-style", mLineStyle);
        return ActionResult.ofFlaggedData(args);
    }

    @Override
    public ActionResult fire(Bundle args) {
        // A missing key stores 0, and fire returns an empty, unflagged result.
        mLineStyle = args.getInt("word-border-line-style");
        return ActionResult.empty();
    }

}
