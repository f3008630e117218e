/*
 * Sets pen color and size for PDF drawing through an EvInterface. canUse requires note support and
 * nReflowState 0, plus either viewer type 6, 9 or 19 or a current pen mode accepted by
 * isAvailable. fetch always reports type "pencil", and fire applies the bundle's color and width
 * without changing the pen mode.
 */
package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class PdfPenCommand extends EvCommand {
    private EvInterface evInterface;

    public PdfPenCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    /**
     * Accepts the same six pen modes that PdfShapeCommand maps to shape names; any other mode,
     * including 0, gives false.
     */
    private boolean isAvailable(int mode) {
        switch (mode) {
            case 1:
            case 19:
            case 20:
            case 21:
            case 22:
            case 26:
                return true;
            default:
                return false;
        }
    }

    @Override
    public ActionResult canUse(int viewerType, ObjectControllerType controllerType) {
        ItemStatus result = evInterface.IIsPDFAddnoteAble() && evInterface.IGetConfig().nReflowState == 0
                && (viewerType == 6 || viewerType == 9
                || viewerType == 19 || isAvailable(evInterface.IGetPDFPenMode()))
                ? ItemStatus.ENABLED : ItemStatus.DISABLED;
        return ActionResult.ofCode(result.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle attributes) {
        attributes.putString("type", "pencil");
        return ActionResult.ofFlaggedData(attributes);
    }

    @Override
    public ActionResult fire(Bundle attributes) {
        int objectType = attributes.getInt("object-type", 0);
        int color = attributes.getInt("color");
        // Object type 257 skips the color change but still sets the size; an absent "width" reads
        // as 0 and is passed on as is.
        if (objectType != 257) {
            evInterface.ISetPenColor(color, 0, 100);
        }

        int width = attributes.getInt("width");
        evInterface.ISetPenSize(width);

        return ActionResult.flaggedEmpty();
    }
}
