/*
 * Turns pen mode 13 on or off through an EvInterface, or creates an annotation of kind 12 at once
 * when the UI object type is 3. canUse checks note support and nReflowState 0, and fetch reports
 * whether mode 13 is current. fire reads "on", "ui-object-type" and "border-color".
 */
package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class PdfStrikeoutCommand extends EvCommand {
    private EvInterface evInterface;

    public PdfStrikeoutCommand(EvInterface evInterface) {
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
        attributes.putBoolean("on", evInterface.IGetPDFPenMode() == 13);
        return ActionResult.ofFlaggedData(attributes);
    }

    @Override
    public ActionResult fire(Bundle attributes) {
        // An absent "on" gives mode 0, so visibility is left alone and, outside object type 3, the
        // pen is switched off.
        boolean on = attributes.getBoolean("on", false);
        int objectType = attributes.getInt("ui-object-type", 0);
        int color = attributes.getInt("border-color");

        int mode = on ? 13 : 0;

        if (mode != 0) {
            evInterface.IAnnotationShow(true);
        }

        // object type 3 creates the annotation directly instead of switching the pen mode
        if (objectType == 3) {
            evInterface.ICreatePDFAnnotation(12, color);
        } else {
            evInterface.ISetPDFAnnotationPenMode(mode);
            // A zero color, including an absent "border-color", leaves the pen color as it was.
            if (color != 0) {
                evInterface.ISetPenColor(color, 0, 100);
            }
        }

        return ActionResult.flaggedEmpty();
    }
}
