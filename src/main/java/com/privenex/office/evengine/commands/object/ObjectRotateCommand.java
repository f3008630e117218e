/*
 * Rotates or flips the selected shape by editing its size info and submitting it back. canUse
 * checks every selected point's rotation flag for type codes 10 and 113 and disables codes 19 and
 * 117. fetch echoes the request, and fire maps a "type" string to a rotation preset or an explicit
 * angle.
 */
package com.privenex.office.evengine.commands.object;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ObjectRotateCommand extends EvCommand {

    private EvInterface evInterface;
    public ObjectRotateCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int type, ObjectControllerType target) {
        ItemStatus status;

        switch (type) {
            case 10:
            case 113: {
                // A null point list gives NOT_FOUND, and any single entry with bRotationEnabled 0
                // gives DISABLED. For example, flags 1, 0, 1 stop at the second entry and disable
                // the command, while an empty array keeps allRotatable true and gives NOT_FOUND.
                EV.POINT_INFO[] info = evInterface.IGetMultiSelectPointInfoEx();
                if (info == null) {
                    status = ItemStatus.NOT_FOUND;
                } else {
                    boolean allRotatable = true;
                    for (final EV.POINT_INFO pointInfo : info) {
                        if (pointInfo.bRotationEnabled == 0) {
                            allRotatable = false;
                            break;
                        }
                    }
                    status = (allRotatable ? ItemStatus.NOT_FOUND : ItemStatus.DISABLED);
                }
                break;
            }
            case 19: {
                status = ItemStatus.DISABLED;
                break;
            }
            case 117: {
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
        return ActionResult.ofFlaggedData(params);
    }

    @Override
    public ActionResult fire(Bundle params) {
        final String type = params.getString("type");

        final EV.SHAPE_SIZE shapeSizeInfo = evInterface.IGetShapeSizeInfo();
        if (shapeSizeInfo == null) {
            return ActionResult.empty();
        }

        // nUseMask is set to 4 before the switch, for every type including an explicit angle.
        shapeSizeInfo.nUseMask = 4;

        switch (type) {
            case "right": {
                // The presets are right 1, left 3, flip-vertical 4 and flip-horizontal 5.
                shapeSizeInfo.nRotationPreset = 1;
                break;
            }
            case "left": {
                shapeSizeInfo.nRotationPreset = 3;
                break;
            }
            case "flip-horizontal": {
                shapeSizeInfo.nRotationPreset = 5;
                break;
            }
            case "flip-vertical": {
                shapeSizeInfo.nRotationPreset = 4;
                break;
            }
            case "rotate-angle": {
                // An explicit angle writes nRotation and leaves nRotationPreset as the engine
                // returned it. A missing "value" key gives 0.
                shapeSizeInfo.nRotation = params.getInt("value");
                break;
            }
            default: {
                // An unrecognised string sets preset 0 instead of returning early, so the property
                // is still submitted.
                shapeSizeInfo.nRotationPreset = 0;
                break;
            }
        }

        final EV.SHAPE_PROPERTY shapeProperty = com.privenex.office.evengine.EvInterface.getInterface().EV().getShapeProperty();
        shapeProperty.setShapeSizeInfo(shapeSizeInfo);

        // The flag is always true here, unlike the commands that compare old and new values first.
        evInterface.ISetShapeProperty(16384, true, shapeProperty);

        return ActionResult.flaggedEmpty();
    }
}
