/*
 * Reads and sets the numbering start value under "start-number". fetch reports nCurOutlineNumer
 * from IGetBulletType_Editor. fire passes the requested value, default 1, to INumberingSetValue
 * with fixed flags.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SlideNumberingStartAtCommand extends EvCommand {
    private EvInterface e;

    public SlideNumberingStartAtCommand(EvInterface e) {
        this.e = e;
    }

    @Override
    public ActionResult fetch(Bundle data) {
        Bundle result = new Bundle();

        result.putInt("start-number", e.IGetBulletType_Editor().nCurOutlineNumer);
        return ActionResult.ofFlaggedData(result);
    }

    @Override
    public ActionResult fire(Bundle data) {
        int number = data.getInt("start-number", 1);
        e.INumberingSetValue(true, false, true, number);
        return ActionResult.flaggedEmpty();
    }
}
