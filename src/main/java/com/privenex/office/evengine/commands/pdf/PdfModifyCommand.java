/*
 * Applies color, fill color and line width from a bundle to the annotation returned by the
 * CurrentAnnotation singleton, then passes the edited item to IModifyPDFAnnotation. fetch returns
 * the bundle unchanged.
 */
package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.document.pdf.CurrentAnnotation;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class PdfModifyCommand extends EvCommand {
    private EvInterface evInterface;

    public PdfModifyCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle attributes) {
        return ActionResult.ofFlaggedData(attributes);
    }

    @Override
    public ActionResult fire(Bundle attributes) {
        int color = attributes.getInt("border-color", 0);
        int fillColor = attributes.getInt("fill-color", 0);
        int lineWidth = attributes.getInt("width", -1);

        EV.PDF_ANNOT_ITEM item = CurrentAnnotation.getInstance().getAnnot();
        // Each value only overrides when present: 0 for either color and -1 for width keep the
        // item's existing value, so a bundle holding only "width" 3 changes thickness alone. The
        // fields are written into the returned item itself before it is passed on.
        item.color = color == 0 ? item.color : color;
        item.fillColor = fillColor == 0 ? item.fillColor : fillColor;
        item.nThickness = lineWidth == -1 ? item.nThickness : lineWidth;
        evInterface.IModifyPDFAnnotation(item);

        return ActionResult.flaggedEmpty();
    }
}
