/*
 * Fills the selected shape with a tiled picture texture built from a bitmap in the bundle. Fire
 * takes the current fill info and sets fill selector 3, texture selector 2 and texture type 0. It
 * stores the bitmap, then resets tiling to alignment 0, mirror type 0, zero offsets and scale 100
 * on both axes. Finally it applies the info through ISetShapeProperty with mask 2.
 */
package com.privenex.office.evengine.commands.shape;

import android.graphics.Bitmap;
import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ShapeTextureCommand extends EvCommand {

    private EvInterface evInterface;

    public ShapeTextureCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int originType, ObjectControllerType controllerType) {
        boolean allowEdit = originType == 0;
        // Origin type 0 gives DISABLED; every other origin gives NOT_FOUND.
        return ActionResult.ofCode((!allowEdit ? ItemStatus.NOT_FOUND : ItemStatus.DISABLED).ordinal());
    }

    @Override
    public ActionResult fire(Bundle bundle) {
        // The bitmap is required; without it nothing is read from the engine.
        Bitmap bitmap = bundle.getParcelable("bitmap");
        if (bitmap == null) {
            return ActionResult.empty();
        }

        EV.SHAPE_FILL shapeFillInfo = evInterface.IGetShapeFillInfo();
        if (shapeFillInfo == null) {
            return ActionResult.empty();
        }

        // The fill selector is written before the picture fill checks, so an early empty return
        // still leaves it at 3 on the fetched info.
        shapeFillInfo.nFillSelector = 3;
        if (shapeFillInfo.stPictureFill == null
                || shapeFillInfo.stPictureFill.stPictureTextureDetail == null) {
            return ActionResult.empty();
        }

        // Both the picture fill and its texture detail must be non-null to reach here; the tiling
        // record is then written directly.
        shapeFillInfo.stPictureFill.stPictureTextureDetail.nPictureTextureSelector = 2;
        shapeFillInfo.stPictureFill.stPictureTextureDetail.nPictureTextureType = 0;
        shapeFillInfo.stPictureFill.stPictureTextureDetail.pBitmapData = null;
        shapeFillInfo.stPictureFill.stPictureTextureDetail.pBitmapData = bitmap;
        shapeFillInfo.stPictureFill.bPictureAsTile = true;

        shapeFillInfo.stPictureFill.stPictureTiling.nAlignment = 0;
        shapeFillInfo.stPictureFill.stPictureTiling.nMirrorType = 0;
        shapeFillInfo.stPictureFill.stPictureTiling.nOffsetX = 0;
        shapeFillInfo.stPictureFill.stPictureTiling.nOffsetY = 0;
        shapeFillInfo.stPictureFill.stPictureTiling.nScaleX = 100;
        shapeFillInfo.stPictureFill.stPictureTiling.nScaleY = 100;
        shapeFillInfo.stPictureFill.bPictureRotateWithShape = true;

        EV.SHAPE_PROPERTY shapeProperty = com.privenex.office.evengine.EvInterface.getInterface().EV().getShapeProperty();
        shapeProperty.setShapeFillInfo(shapeFillInfo);
        evInterface.ISetShapeProperty(2, true, shapeProperty);
        return ActionResult.flaggedEmpty();
    }
}
