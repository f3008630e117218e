/*
 * Turns pen mode 12 on or off through an EvInterface, or creates an annotation of kind 3 directly
 * when the UI object type is 3. canUse requires note support and nReflowState 0, and fetch sets
 * "on" when mode 12 is current. fire reads "on", "ui-object-type" and "border-color" from the
 * bundle.
 */
package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class PdfUnderlineCommand extends EvCommand {
    private EvInterface evInterface;

    public PdfUnderlineCommand(EvInterface evInterface) {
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
        attributes.putBoolean("on", evInterface.IGetPDFPenMode() == 12);
        return ActionResult.ofFlaggedData(attributes);
    }

    @Override
    public ActionResult fire(Bundle attributes) {
        // With "on" missing or false, mode is 0, so annotations are not forced visible and, for
        // other object types, the pen mode is cleared.
        boolean on = attributes.getBoolean("on", false);
        int objectType = attributes.getInt("ui-object-type", 0);
        int color = attributes.getInt("border-color");

        int mode = on ? 12 : 0;

        if (mode != 0) {
            evInterface.IAnnotationShow(true);
        }

        // object type 3 creates the annotation directly instead of switching the pen mode
        if (objectType == 3) {
            evInterface.ICreatePDFAnnotation(3, color);
        } else {
            evInterface.ISetPDFAnnotationPenMode(mode);
            // Only a non-zero color changes the pen; an absent "border-color" reads as 0 and keeps
            // the current one.
            if (color != 0) {
                evInterface.ISetPenColor(color, 0, 100);
            }
        }

        return ActionResult.flaggedEmpty();
    }
}
