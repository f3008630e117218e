/*
 * Restores a picture through the engine. canUse uses the same type-code and cropping-mode gate as
 * the other image commands, and fire maps a "type" string to one of two restore codes.
 */
package com.privenex.office.evengine.commands.image;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ImageResetCommand extends EvCommand {

    private EvInterface evInterface;
    public ImageResetCommand(EvInterface evInterface) {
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
    public ActionResult fire(Bundle params) {
        // The "" default keeps a missing key from putting a null into the string switch, where it
        // would throw; the empty string then falls to the empty result.
        final String type = params.getString("type", "");
        switch (type) {
            case "reset-size": {
                // "reset-size" sends 1 and "reset-effect" sends 0. Any other value returns an
                // empty result without calling the engine.
                evInterface.ISetPictureRestore((short) 1);
                break;
            }
            case "reset-effect": {
                evInterface.ISetPictureRestore((short) 0);
                break;
            }
            default: {
                return ActionResult.empty();
            }
        }

        return ActionResult.flaggedEmpty();
    }
}
