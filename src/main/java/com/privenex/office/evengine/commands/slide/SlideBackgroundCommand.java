/*
 * Reads and sets a slide's background fill through the engine's SHAPE_FILL structure. fire records
 * the page from the bundle and fetches that page's fill. It edits the selector and the color or
 * picture fields according to the type, then writes the whole structure back. fetch reports, as a
 * type and a color, the fill of the page recorded by the last fire.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SlideBackgroundCommand extends EvCommand {

    private EvInterface evInterface = null;

    private int mPage = 0;

    public SlideBackgroundCommand(EvInterface evIf) {
        evInterface = evIf;
    }

    @Override
    public ActionResult fetch(Bundle params) {
        // mPage is set only by fire, so before any fire this reads page 0.
        EV.SHAPE_FILL shapeFill = evInterface.IGetSlideBackgroundColor(mPage);
        if(shapeFill == null) {
            return ActionResult.empty();
        }
        Bundle result = new Bundle();
        // fill selector: 0 = none, 1 = solid color
        switch (shapeFill.nFillSelector) {
            case 1: {
                result.putString("type", "color");
                // The color is narrowed to int; any other selector value, such as the 3 set by the
                // image case, adds no keys and returns a flagged bundle with no entries.
                int color = (int) shapeFill.nSolidColor.nColor;
                result.putInt("color", color);
            } break;
            case 0: {
                result.putString("type", "none");
            } break;
        }

        return ActionResult.ofFlaggedData(result);
    }

    @Override
    public ActionResult fire(Bundle param) {
        mPage = param.getInt("slide-page", 1);

        // The current fill is fetched and edited in place, so any field the chosen case leaves
        // alone keeps the page's existing value.
        EV.SHAPE_FILL shapeFill = evInterface.IGetSlideBackgroundColor(mPage);
        String type = param.getString("type");
        if(TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }

        switch (type) {
            case "none":
                shapeFill.nFillSelector = 0;
                shapeFill.nSolidColor.nColor = 0;
                break;

            case "color":
                shapeFill.nFillSelector = 1;
                // getInt without a default yields 0, which becomes the color when the key is
                // missing.
                shapeFill.nSolidColor.nColor = param.getInt("color");
                break;

            case "image":
                // The image case sets selector 3 and picture-texture selector 1 and stores the
                // path, leaving the color fields as they were.
                shapeFill.nFillSelector = 3;
                EV.SHAPE_FILL_PICTURE_TEXTURE_DETAIL pictureFill = shapeFill.stPictureFill.stPictureTextureDetail;
                pictureFill.nPictureTextureSelector = 1;
                pictureFill.szPictureFilePath = param.getString("path");
                break;

            default:
                // Unknown types return before the write-back, so the page is not changed.
                return ActionResult.empty();
        }

        evInterface.ISetSlideBackgroundColor(shapeFill);
        return ActionResult.flaggedEmpty();
    }
}
