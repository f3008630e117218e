/*
 * Reads and writes the brightness and contrast of the selected picture through the engine
 * interface passed in at construction. canUse gates the command on the type code and on cropping
 * mode. fetch copies the two correction values into a bundle. fire merges the requested values
 * into the correction info that the engine returns, then hands that info back to the engine inside
 * a shape-property object.
 */
package com.privenex.office.evengine.commands.image;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ImageBrightnessAndContrastCommand extends EvCommand {

    private EvInterface evInterface;
    public ImageBrightnessAndContrastCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int type, ObjectControllerType target) {
        ItemStatus status;

        switch (type) {
            case 5:
            case 25:
            case 120: {
                // Only type codes 5, 25 and 120 can yield anything other than DISABLED, and even
                // these report DISABLED while cropping mode is on.
                status = evInterface.IGetCroppingMode() ? ItemStatus.DISABLED : ItemStatus.NOT_FOUND;
                break;
            }
            default: {
                status = ItemStatus.DISABLED;
                break;
            }
        }

        // The status is sent as its enum ordinal, so reordering the ItemStatus constants would
        // change the codes every caller receives.
        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle params) {
        EV.SHAPE_PICTURE_CORRECTION shapePictureCorrectionInfo = evInterface.IGetShapePictureCorrectionInfo();
        // A null correction info gives an empty result rather than a bundle filled with default
        // values.
        if (shapePictureCorrectionInfo == null) {
            return ActionResult.empty();
        }

        Bundle data = new Bundle();
        // Both fields are narrowed to int with a cast, and the keys "brightness" and "contrast"
        // are the same ones fire reads back.
        data.putInt("brightness", (int) shapePictureCorrectionInfo.nBrightness);
        data.putInt("contrast", (int) shapePictureCorrectionInfo.nContrast);

        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle params) {
        boolean flag = false;

        EV.SHAPE_PICTURE_CORRECTION shapePictureCorrectionInfo = evInterface.IGetShapePictureCorrectionInfo();
        if (shapePictureCorrectionInfo == null) {
            return ActionResult.empty();
        }

        // getInt returns 0 for a missing key, so leaving a value out of the request asks for 0
        // rather than keeping the current setting.
        int brightness = params.getInt("brightness");
        if (shapePictureCorrectionInfo.nBrightness != brightness) {
            shapePictureCorrectionInfo.nBrightness = brightness;
            flag = true;
        }

        int contrast = params.getInt("contrast");
        if (shapePictureCorrectionInfo.nContrast != contrast) {
            shapePictureCorrectionInfo.nContrast = contrast;
            flag = true;
        }

        // Any change clears nBrightnessContrastPreset to 0. For example, brightness going from 10
        // to 20 raises flag and clears the preset, while sending the current values back leaves
        // both untouched.
        if (flag) {
            shapePictureCorrectionInfo.nBrightnessContrastPreset = 0;
        }

        final EV.SHAPE_PROPERTY shapeProperty = com.privenex.office.evengine.EvInterface.getInterface().EV().getShapeProperty();
        shapeProperty.setShapePictureCorrectionInfo(shapePictureCorrectionInfo);

        // The engine is called even when flag is false, and flag tells it whether either value
        // actually changed.
        evInterface.ISetShapeProperty(1024, flag, shapeProperty);

        return ActionResult.flaggedEmpty();
    }
}
