/*
 * Switches read mode on or off by choosing a page mode from "on" and the current continuous-view
 * state, then passing it to ISetPageMode. fetch returns a new empty bundle, so it reports no
 * read-mode state.
 */
package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class PdfViewReadModeCommand extends EvCommand {
    private EvInterface evInterface;

    public PdfViewReadModeCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle attributes) {
        return ActionResult.ofFlaggedData(new Bundle());
    }

    @Override
    public ActionResult fire(Bundle attributes) {
        boolean on = attributes.getBoolean("on");
        // On with continuous view gives 8 and on without it gives 4; off with continuous view
        // gives 1, and off otherwise keeps this 2.
        int pageMode = 2;
        if (on) {
            // read mode keeps the current continuous or paged layout
            if (evInterface.IIsContinuePageView_Editor() == 1) {
                pageMode = 8;
            } else {
                pageMode = 4;
            }
        } else {
            if (evInterface.IIsContinuePageView_Editor() == 1) {
                pageMode = 1;
            }
        }

        evInterface.ISetPageMode(pageMode);

        return ActionResult.flaggedEmpty();
    }
}
