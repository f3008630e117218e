/*
 * Reads and sets whether PDF annotations are shown. fetch copies IGetPDFAnnotationShow into "on",
 * and fire passes "on" to IAnnotationShow.
 */
package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class PdfShowAnnotationCommand extends EvCommand {
    private EvInterface evInterface;

    public PdfShowAnnotationCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle attributes) {
        attributes.putBoolean("on", evInterface.IGetPDFAnnotationShow());
        return ActionResult.ofFlaggedData(attributes);
    }

    @Override
    public ActionResult fire(Bundle attributes) {
        boolean on = attributes.getBoolean("on");

        evInterface.IAnnotationShow(on);

        // Hiding annotations also resets the pen to mode 0, so no annotation pen mode stays
        // selected while they are hidden.
        if (!on) {
            evInterface.ISetPDFAnnotationPenMode(0);
        }

        return ActionResult.flaggedEmpty();
    }
}
