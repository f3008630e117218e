/*
 * Selects a drawing pen mode for PDF annotations by shape name and sets its colors and width
 * through an EvInterface. The two convertShapeType overloads translate between names in the
 * "pdf-shape" key and pen modes 1, 19, 20, 21, 22 and 26. fetch uses the mode-to-name direction
 * and isShapeType to report the current shape. fire uses the name-to-mode direction to switch
 * modes, then applies colors and width.
 */
package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class PdfShapeCommand extends EvCommand {
    private EvInterface evInterface;

    public PdfShapeCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    // maps a shape name to its pen mode, 0 when unknown
    private int convertShapeType(String type) {
        switch (type) {
            case "pencil":
                return 1;
            case "arrow":
                return 19;
            case "line":
                return 20;
            case "rectangle":
                return 21;
            case "oval":
                return 22;
            case "textbox":
                return 26;
            default:
                return 0;
        }
    }

    /**
     * Inverse of the name lookup; any mode outside the six yields an empty string, which fetch
     * reports together with "on" false, since isShapeType rejects the same modes.
     */
    private String convertShapeType(int mode) {
        switch (mode) {
            case 1:
                return "pencil";
            case 19:
                return "arrow";
            case 20:
                return "line";
            case 21:
                return "rectangle";
            case 22:
                return "oval";
            case 26:
                return "textbox";
            default:
                return "";
        }
    }

    /**
     * Accepts the same set of modes as both convertShapeType overloads, so "on" and a non-empty
     * "pdf-shape" always agree in fetch.
     */
    private boolean isShapeType(int mode) {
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
                ? ItemStatus.ENABLED : ItemStatus.DISABLED;
        return ActionResult.ofCode(result.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle attributes) {
        int current = evInterface.IGetPDFPenMode();
        attributes.putBoolean("on", isShapeType(current));
        attributes.putString("pdf-shape", convertShapeType(current));
        return ActionResult.ofFlaggedData(attributes);
    }

    @Override
    public ActionResult fire(Bundle attributes) {
        // An absent or unknown name maps to mode 0, so fire turns the pen off rather than failing,
        // and still applies the colors and width below.
        String type = attributes.getString("pdf-shape", "error");
        int mode = convertShapeType(type);
        if (mode != 0) {
            evInterface.IAnnotationShow(true);
        }
        evInterface.ISetPDFAnnotationPenMode(mode);

        int borderColor = attributes.getInt("border-color", 0);
        int fillColor = attributes.getInt("fill-color", 0);
        int lineWidth = attributes.getInt("width", 0);

        if (borderColor != 0) {
            evInterface.ISetPenColor(borderColor, 0, 100);
        }
        // Fill color is passed on even when 0, unlike border color, so a bundle without
        // "fill-color" sends 0 to ISetFillColor; width is applied only when positive.
        evInterface.ISetFillColor(fillColor);
        if ( lineWidth > 0 ) {
            evInterface.ISetPenSize(lineWidth);
        }
        return ActionResult.flaggedEmpty();
    }
}
