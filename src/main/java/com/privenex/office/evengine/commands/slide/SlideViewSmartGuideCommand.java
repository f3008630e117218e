/*
 * Switches smart guides in the engine and keeps the last setting itself. fetch therefore reports
 * the cached flag, which is true until the first fire, rather than asking the engine.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SlideViewSmartGuideCommand extends EvCommand {
    private EvInterface evInterface;

    private boolean mSmartGuide = true;

    public SlideViewSmartGuideCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle rcv) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("on", mSmartGuide);
        return ActionResult.ofFlaggedData(bundle);
    }

    @Override
    public ActionResult fire(Bundle data) {
        // A bundle without "on" turns the guides off, because getBoolean defaults to false.
        mSmartGuide = data.getBoolean("on");

        evInterface.ISetGuides(mSmartGuide);

        return ActionResult.flaggedEmpty();
    }

}
