/*
 * Exposes eraser actions on the engine behind an EvInterface. canUse enables the command only when
 * notes can be added and nReflowState is 0. fetch reports which eraser type applies, and fire acts
 * on the type found in the bundle. The "eraser" type switches pen mode 10 on and off, while
 * "eraser-all" returns to mode 0, removes every annotation and redraws.
 */
package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class PdfDeleteCommand extends EvCommand {
    private EvInterface evInterface;

    public PdfDeleteCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int viewerType, ObjectControllerType controllerType) {
        // Both conditions must hold, so a note-capable document with nReflowState 1 yields
        // DISABLED; the status is returned as its ordinal.
        ItemStatus result = evInterface.IIsPDFAddnoteAble() && evInterface.IGetConfig().nReflowState == 0
                ? ItemStatus.ENABLED : ItemStatus.DISABLED;
        return ActionResult.ofCode(result.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle attributes) {
        // pen mode 10 is the single eraser
        attributes.putString("type", evInterface.IGetPDFPenMode() == 10 ? "eraser" : "eraser-all");
        return ActionResult.ofFlaggedData(attributes);
    }

    @Override
    public ActionResult fire(Bundle attributes) {
        // A missing type falls back to "error", which returns an empty result without touching the
        // engine; any other unknown string passes through the switch and still returns
        // flaggedEmpty.
        String type = attributes.getString("type", "error");
        if ("error".equals(type)) {
            return ActionResult.empty();
        }

        switch (type) {
            case "eraser":
                // toggles the eraser pen mode
                if (evInterface.IGetPDFPenMode() != 10) {
                    evInterface.ISetPDFAnnotationPenMode(10);
                } else {
                    evInterface.ISetPDFAnnotationPenMode(0);
                }
                break;
            case "eraser-all":
                // The pen mode is reset to 0 first, then annotations are removed and the view
                // redrawn so the cleared page is shown.
                evInterface.ISetPDFAnnotationPenMode(0);
                evInterface.IRemoveAllPDFAnnotation();
                evInterface.IReDraw();
                evInterface.IGetPDFAnnotationCount();
                break;
        }
        return ActionResult.flaggedEmpty();
    }
}
