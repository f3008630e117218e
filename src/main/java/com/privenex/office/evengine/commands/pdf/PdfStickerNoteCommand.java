/*
 * Toggles pen mode 14 for a PDF view through an EvInterface. canUse enables the command only when
 * notes can be added and nReflowState is 0. fetch sets "on" when mode 14 is current, and fire
 * chooses mode 14 or 0 from "on", which defaults to false.
 */
package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class PdfStickerNoteCommand extends EvCommand {
    private EvInterface evInterface;

    public PdfStickerNoteCommand(EvInterface evInterface) {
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
        attributes.putBoolean("on", evInterface.IGetPDFPenMode() == 14);
        return ActionResult.ofFlaggedData(attributes);
    }

    @Override
    public ActionResult fire(Bundle attributes) {
        boolean on = attributes.getBoolean("on", false);
        int mode = on ? 14 : 0;

        // Annotations are made visible before mode 14 is set; switching off leaves visibility
        // unchanged.
        if (mode != 0) {
            evInterface.IAnnotationShow(true);
        }

        evInterface.ISetPDFAnnotationPenMode(mode);

        return ActionResult.flaggedEmpty();
    }
}
