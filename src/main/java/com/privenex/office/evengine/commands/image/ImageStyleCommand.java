/*
 * Reads and applies the image style preset of the selected shape through the engine's quick-style
 * info. fetch reports nImageStylePreset under "type". fire compares the requested type with that
 * preset, updates the info when they differ, and sends it back inside a shape-property object. It
 * uses the same type-code and cropping gate as the other image commands.
 */
package com.privenex.office.evengine.commands.image;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ImageStyleCommand extends EvCommand {

    private EvInterface evInterface;
    public ImageStyleCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int type, ObjectControllerType target) {
        ItemStatus status;

        switch (type) {
            case 5:
            case 25:
            case 120: {
                status = evInterface.IGetCroppingMode() ? ItemStatus.DISABLED : ItemStatus.NOT_FOUND;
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
    public ActionResult fetch(Bundle params) {
        // Index 0 is passed for the quick-style lookup, and fire uses the same index, so both
        // methods read the same record.
        EV.SHAPE_QUICK_STYLE quickStyle = evInterface.IGetShapeQuickStyleInfo(0);
        if (quickStyle == null) {
            return ActionResult.empty();
        }

        Bundle data = new Bundle();
        data.putInt("type", quickStyle.nImageStylePreset);
        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle params) {
        boolean flag = false;
        // A missing "type" key reads as 0, which is compared like any other preset.
        final int type = params.getInt("type");

        EV.SHAPE_QUICK_STYLE quickStyle = evInterface.IGetShapeQuickStyleInfo(0);
        if (quickStyle == null) {
            return ActionResult.empty();
        }

        // On a change, nQuickStyleFrameType is also set to 6 along with the new preset. For
        // example, going from preset 2 to 5 writes both fields and raises flag, while 5 to 5
        // writes neither.
        if (quickStyle.nImageStylePreset != type) {
            quickStyle.nQuickStyleFrameType = 6;
            quickStyle.nImageStylePreset = type;
            flag = true;
        }

        final EV.SHAPE_PROPERTY shapeProperty = com.privenex.office.evengine.EvInterface.getInterface().EV().getShapeProperty();
        shapeProperty.setShapeQuickStyleInfo(quickStyle);

        // The property is submitted with first argument 1 even when nothing changed, and flag
        // tells the engine which case it is.
        evInterface.ISetShapeProperty(1, flag, shapeProperty);

        return ActionResult.flaggedEmpty();
    }
}
