/*
 * Reads and sets continuous page layout. fetch sets "on" when IIsContinuePageView_Editor returns
 * 1, and fire maps "on" to page mode 1 or 2 for ISetPageMode.
 */
package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class PdfViewContinuousCommand extends EvCommand {
    private EvInterface evInterface;

    public PdfViewContinuousCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle attributes) {
        attributes.putBoolean("on", evInterface.IIsContinuePageView_Editor() == 1);
        return ActionResult.ofFlaggedData(attributes);
    }

    @Override
    public ActionResult fire(Bundle attributes) {
        // An absent "on" reads as false, giving page mode 2.
        boolean on = attributes.getBoolean("on");
        // 1: continuous view, 2: single page view
        int pageMode = on ? 1 : 2;

        evInterface.ISetPageMode(pageMode);

        return ActionResult.flaggedEmpty();
    }
}
