/*
 * Resizes the selected shape. canUse lists the type codes that get NOT_FOUND and disables all
 * others. fire writes the width, height and aspect-ratio lock into the engine's size info before
 * submitting it back.
 */
package com.privenex.office.evengine.commands.object;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ObjectSizeCommand extends EvCommand {

    private EvInterface evInterface;
    public ObjectSizeCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int type, ObjectControllerType target) {
        ItemStatus status;

        // Twenty codes are listed. For example, 120 gives NOT_FOUND, while 9 and 19 are not listed
        // and give DISABLED.
        switch (type) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 10:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 25:
            case 27:
            case 96:
            case 113:
            case 114:
            case 115:
            case 116:
            case 118:
            case 119:
            case 120: {
                status = ItemStatus.NOT_FOUND;
                break;
            }
            default: {
                status = ItemStatus.DISABLED;
                break;
            }
        }

        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fire(Bundle params) {
        // Missing keys read as 0 and false, so a request without width or height submits zero for
        // both.
        final int width = params.getInt("width");
        final int height = params.getInt("height");
        final boolean aspectRatio = params.getBoolean("lock-aspect-ratio");

        final EV.SHAPE_SIZE shapeSizeInfo = evInterface.IGetShapeSizeInfo();
        // nUseMask 35 and nChangedSizeType 1 are written on every call along with the three
        // requested values.
        shapeSizeInfo.nUseMask = 35;
        shapeSizeInfo.nWidth = width;
        shapeSizeInfo.nHeight = height;
        shapeSizeInfo.bNoChangeAspect = aspectRatio;
        shapeSizeInfo.nChangedSizeType = 1;

        final EV.SHAPE_PROPERTY shapeProperty = com.privenex.office.evengine.EvInterface.getInterface().EV().getShapeProperty();
        shapeProperty.setShapeSizeInfo(shapeSizeInfo);

        // The info is submitted with the same first argument, 16384, as the rotate command, and
        // with flag true whether or not the size differed.
        evInterface.ISetShapeProperty(16384, true, shapeProperty);

        return ActionResult.flaggedEmpty();
    }
}
