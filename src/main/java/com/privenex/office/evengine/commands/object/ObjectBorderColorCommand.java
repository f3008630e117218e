/*
 * Reads and sets the outline colour of the selected shape. fetch turns the engine's line-colour
 * info into an "on" flag and, when on, a "color" long. fire applies the same two keys back, tracks
 * whether anything changed, and submits the info inside a shape-property object. canUse disables
 * only type code 0.
 */
package com.privenex.office.evengine.commands.object;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ObjectBorderColorCommand extends EvCommand {

    private EvInterface evInterface;
    public ObjectBorderColorCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int type, ObjectControllerType target) {
        ItemStatus status;

        switch (type) {
            case 0: {
                status = ItemStatus.DISABLED;
                break;
            }
            default: {
                status = ItemStatus.NOT_FOUND;
                break;
            }
        }

        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle params) {
        EV.SHAPE_LINE_COLOR lineColor = evInterface.IGetShapeLineColorInfo();
        if (lineColor == null) {
            return ActionResult.empty();
        }

        // Selector 0 is reported as off with no colour, and any nonzero selector counts as on. The
        // values are written into the caller's params bundle, which is then returned as the data.
        if (lineColor.nLineColorSelector == 0) {
            params.putBoolean("on", false);
        } else {
            params.putBoolean("on", true);
            params.putLong("color", lineColor.nSolidColor.nColor);
        }

        return ActionResult.ofFlaggedData(params);
    }

    @Override
    public ActionResult fire(Bundle params) {
        boolean flag = false;

        final boolean on = params.getBoolean("on");
        // Missing keys read as false and 0L, so a bare request turns the line off.
        final long color = params.getLong("color");

        EV.SHAPE_LINE_COLOR shapeLineColorInfo = evInterface.IGetShapeLineColorInfo();
        if (shapeLineColorInfo == null) {
            return ActionResult.empty();
        }

        // The selector is forced to 1. The flag is raised when the line was off or the color
        // changes.
        if (on) {
            // For example, selector 0 with an unchanged colour raises flag through the selector.
            // Selector 1 with the colour going from 0xFF to 0x00 raises it through the colour.
            // Selector 1 with an unchanged colour leaves it false.
            flag = shapeLineColorInfo.nLineColorSelector == 0;
            shapeLineColorInfo.nLineColorSelector = 1;

            final EV.COLOR_INFO shapeLineColor = shapeLineColorInfo.nSolidColor;
            if (shapeLineColor.nColor != color) {
                shapeLineColor.nColor = color;
                flag = true;
            }
        } else {
            // Turning the line off keeps the stored colour and sets only the selector to 0.
            if (shapeLineColorInfo.nLineColorSelector != 0) {
                shapeLineColorInfo.nLineColorSelector = 0;
                flag = true;
            }
        }

        // The theme palette index is reset to 0 on both the on and off paths before submission.
        shapeLineColorInfo.nSolidColor.nThemePaletteIndex = 0;

        final EV.SHAPE_PROPERTY shapeProperty = com.privenex.office.evengine.EvInterface.getInterface().EV().getShapeProperty();
        shapeProperty.setShapeLineColorInfo(shapeLineColorInfo);
        // The info is submitted with first argument 4 and the computed flag, and the call happens
        // even when flag is false.
        evInterface.ISetShapeProperty(4, flag, shapeProperty);

        return ActionResult.flaggedEmpty();
    }
}
