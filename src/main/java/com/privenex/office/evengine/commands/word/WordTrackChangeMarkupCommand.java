/*
 * Keeps the caller's "memo" and "insert-and-delete" flags in step with the engine's markup show
 * states. fetch reads both states, and fire writes only the keys that are present.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

/**
 * ISetTrackMarkupShowState(boolean bShow, int nType)
 *  bShow - true(show)/false(hide)
 *  nType - 0 memo, 1 insert and delete
 *
 * IGetTrackMarkupShowState(int nType)
 */
public class WordTrackChangeMarkupCommand extends EvCommand {

    private EvInterface evInterface;
    public WordTrackChangeMarkupCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle args) {

        int memoState = evInterface.IGetTrackMarkupShowState(0);
        int insertDeleteState = evInterface.IGetTrackMarkupShowState(1);

        Bundle data = new Bundle();
        // Only an engine value of 1 counts as shown; 0 or any other value is reported as false.
        data.putBoolean("memo", memoState == 1/*true*/);
        data.putBoolean("insert-and-delete", insertDeleteState == 1/*true*/);

        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle args) {
        // The result starts empty, so a bundle with neither key returns empty, and each key that
        // is present is applied on its own.
        ActionResult result = ActionResult.empty();
        if(args.containsKey("memo")) {
            evInterface.ISetTrackMarkupShowState(args.getBoolean("memo"), 0);
            result = ActionResult.flaggedEmpty();
        }

        // This branch is independent of the memo branch. A bundle with both keys makes two engine
        // calls, and one with only this key leaves the memo state unchanged.
        if(args.containsKey("insert-and-delete")) {
            evInterface.ISetTrackMarkupShowState(args.getBoolean("insert-and-delete"), 1);
            result = ActionResult.flaggedEmpty();
        }

        return result;
    }
}
