/*
 * Reads and sets the starting value of list numbering. fetch reports the engine's bAllSameNumID
 * flag as "on" and nCurOutlineNumer as "start-number". fire reads only "start-number" and passes
 * it to INumberingSetValue with fixed flags.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class WordNumberingStartAtCommand extends EvCommand {

    private EvInterface evInterface;

    public WordNumberingStartAtCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle args) {
        Bundle result = new Bundle();
        EV.BULLET_TYPE bulletType = evInterface.IGetBulletType_Editor();
        result.putBoolean("on", bulletType.bAllSameNumID);
        result.putInt("start-number", bulletType.nCurOutlineNumer);
        return ActionResult.ofFlaggedData(result);
    }

    @Override
    public ActionResult fire(Bundle args) {
        // Without a "start-number" key the numbering starts at 1.
        int startNumber = args.getInt("start-number", 1);
        evInterface.INumberingSetValue(true, false, true, startNumber);
        return ActionResult.flaggedEmpty();
    }

}
