/*
 * Represents pen mode 0 as a command. fetch sets "on" when the engine's pen mode is 0, and fire
 * always sets mode 0 whatever the bundle holds, so firing it also ends any other pen mode.
 */
package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class PdfPanningCommand extends EvCommand {
    private EvInterface evInterface;

    public PdfPanningCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle attributes) {
        attributes.putBoolean("on", evInterface.IGetPDFPenMode() == 0);
        return ActionResult.ofFlaggedData(attributes);
    }

    @Override
    public ActionResult fire(Bundle attributes) {
        evInterface.ISetPDFAnnotationPenMode(0);
        return ActionResult.flaggedEmpty();
    }
}
