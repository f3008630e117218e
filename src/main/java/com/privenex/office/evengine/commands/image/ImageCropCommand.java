/*
 * Toggles the engine's cropping mode for the selection. canUse allows it only for type codes 5 and
 * 25 while cropping is off, fetch reports the current mode under "on", and fire switches the mode
 * from the bundle's "on" flag.
 */
package com.privenex.office.evengine.commands.image;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ImageCropCommand extends EvCommand {

    private EvInterface evInterface;

    public ImageCropCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int type, ObjectControllerType target) {
        ItemStatus status;

        switch (type) {
            case 5:
            case 25: {
                // Unlike the other image commands, this one reports ENABLED outside cropping mode
                // and DISABLED once cropping has started.
                status = evInterface.IGetCroppingMode() ? ItemStatus.DISABLED : ItemStatus.ENABLED;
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
        Bundle data = new Bundle();
        data.putBoolean("on", evInterface.IGetCroppingMode());
        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle params) {
        // A missing "on" key reads as false and leaves cropping mode. The argument pairs (1, 0)
        // and (0, 1) are passed as they stand.
        if (params.getBoolean("on")) {
            evInterface.ISetCroppingMode(1, 0);
        } else {
            evInterface.ISetCroppingMode(0, 1);
        }
        return ActionResult.flaggedEmpty();
    }
}
