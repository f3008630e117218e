/*
 * Toggles pen mode 9 for a PDF view through an EvInterface. canUse enables the command only when
 * notes can be added and nReflowState is 0. fetch sets "on" when mode 9 is current, and fire
 * switches between mode 9 and mode 0.
 */
package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class PdfLassoCommand extends EvCommand {
    private EvInterface evInterface;

    public PdfLassoCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int viewerType, ObjectControllerType controllerType) {
        ItemStatus result = evInterface.IIsPDFAddnoteAble() && evInterface.IGetConfig().nReflowState == 0
                ? ItemStatus.ENABLED : ItemStatus.DISABLED;
        return ActionResult.ofCode(result.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle attributes) {
        attributes.putBoolean("on", evInterface.IGetPDFPenMode() == 9);
        return ActionResult.ofFlaggedData(attributes);
    }

    @Override
    public ActionResult fire(Bundle attributes) {
        boolean on = attributes.getBoolean("on");
        int mode = on ? 9 : 0;

        // Annotations are made visible before entering mode 9; turning the mode off leaves
        // visibility as it was.
        if (mode != 0) {
            evInterface.IAnnotationShow(true);
        }

        evInterface.ISetPDFAnnotationPenMode(mode);

        return ActionResult.flaggedEmpty();
    }
}
