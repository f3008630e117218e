/*
 * Reads and changes a Word page's background fill. The engine holds it as a SHAPE_FILL whose
 * nFillSelector picks none, solid color, gradient or image. fetch turns the current fill into a
 * "type" plus the fields that type needs. fire fetches the same fill, rewrites it for the
 * requested type and hands it to ISetWordBackgroundColor. The four direction names map to engine
 * codes 1, 2, 14 and 15 in both directions, and getGradientData does the write side.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class WordPageBackgroundCommand extends EvCommand {

    private EvInterface evInterface;

    public WordPageBackgroundCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    /**
     * Fills pageColor in place for a two-stop gradient and returns it, or returns null when
     * "direction" is missing or unknown. The selector and blur fields are set before that check,
     * so on null the struct is already changed, but fire returns without sending it.
     */
    private EV.SHAPE_FILL getGradientData(Bundle args, EV.SHAPE_FILL pageColor) {
        pageColor.nFillSelector = 2;

        EV.SHAPE_GRADIENT shapeGradient = pageColor.stGradientFill;
        shapeGradient.nGBlur = 255;
        shapeGradient.nGBlurCenter = 50;

        String theme = args.getString("direction");
        if (TextUtils.isEmpty(theme)) {
            return null;
        }

        int gradientDirection;
        switch (theme) {
        case "gradient-dir-bottom":
            gradientDirection = 1;
            break;
        case "gradient-dir-top":
            gradientDirection = 2;
            break;
        case "gradient-dir-horizontal-in":
            gradientDirection = 14;
            break;
        case "gradient-dir-horizontal-out":
            gradientDirection = 15;
            break;
        default:
            return null;
        }

        shapeGradient.nGradientDirection = gradientDirection;
        shapeGradient.nGradientType = 1;
        shapeGradient.nGradientStopNumbers = 2;
        EV.SHAPE_GRADIENT_STOP aShapeGSList[] = shapeGradient.stGradientStop;
        // The stops sit at both ends, 0 and 100. A missing "begin-color" or "end-color" key
        // becomes color 0 through Bundle.getInt's default.
        aShapeGSList[0].nGradientStopLocation = 0;
        aShapeGSList[1].nGradientStopLocation = 100;
        aShapeGSList[0].nGradientStopColor.nColor = args.getInt("begin-color");
        pageColor.stGradientFill.stGradientStop[1].nGradientStopColor.nColor = args.getInt("end-color");
        return pageColor;
    }

    @Override
    public ActionResult fetch(Bundle args) {
        EV.SHAPE_FILL pageColor = evInterface.IGetPageColor();
        if (pageColor == null) {
            return ActionResult.empty();
        }

        // The result is written into the caller's own args bundle, which is also what gets
        // returned. A selector outside -1 to 3 leaves "type" unset.
        switch (pageColor.nFillSelector) {
        case -1:
        case 0: {
            args.putString("type", "none");
            break;
        }

        case 1: {
            args.putString("type", "color");
            // nColor is a long and is narrowed to int for the bundle; fire widens the int back
            // when storing a color.
            args.putInt("color", (int) pageColor.nSolidColor.nColor);
            break;
        }

        case 2: {
            args.putString("type", "gradient");
            String theme;
            switch (pageColor.stGradientFill.nGradientDirection) {
            case 1:
                theme = "gradient-dir-bottom";
                break;
            case 2:
                theme = "gradient-dir-top";
                break;
            case 15:
                theme = "gradient-dir-horizontal-out";
                break;
            case 14:
                theme = "gradient-dir-horizontal-in";
                break;
            default:
                theme = null;
                break;
            }
            // An unknown direction code omits the "direction" key rather than sending a name that
            // fire would turn away.
            if (theme != null) {
                args.putString("direction", theme);
            }
            args.putInt("end-color", (int) pageColor.stGradientFill.stGradientStop[1].nGradientStopColor.nColor);
            break;
        }

        case 3: {
            args.putString("type", "image");
            break;
        }

        }

        return ActionResult.ofFlaggedData(args);
    }

    @Override
    public ActionResult fire(Bundle args) {
        // Starting from the engine's current fill keeps every sub-struct that the chosen type does
        // not touch, such as the gradient data when switching to a solid color.
        EV.SHAPE_FILL pageColor = evInterface.IGetPageColor();
        if (pageColor == null) {
            return ActionResult.empty();
        }

        String type = args.getString("type");
        if (TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }

        switch (type) {
        case "none":
            pageColor.nFillSelector = 0;
            // The solid color and palette index are zeroed along with the selector, so the struct
            // that is sent carries no leftover color.
            pageColor.nSolidColor.nColor = 0L;
            pageColor.nSolidColor.nThemePaletteIndex = 0;
            break;
        case "color":
            pageColor.nFillSelector = 1;
            pageColor.nSolidColor.nColor = args.getInt("color");
            pageColor.nSolidColor.nThemePaletteIndex = 0;
            break;
        case "gradient":
            pageColor = getGradientData(args, pageColor);
            if (pageColor == null) {
                return ActionResult.empty();
            }
            break;
        case "image":
            pageColor.nFillSelector = 3;
            EV.SHAPE_FILL_PICTURE_TEXTURE_DETAIL fill_picture_texture_detail = pageColor.stPictureFill.stPictureTextureDetail;
            // Picture selector 1 is paired with the file path from "path"; a missing key leaves
            // the path null.
            fill_picture_texture_detail.nPictureTextureSelector = 1;
            fill_picture_texture_detail.szPictureFilePath = args.getString("path");
            break;
        default:
            return ActionResult.empty();
        }

        evInterface.ISetWordBackgroundColor(pageColor);
        return ActionResult.flaggedEmpty();
    }

}
