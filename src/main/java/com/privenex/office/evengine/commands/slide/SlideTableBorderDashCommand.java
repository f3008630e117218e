/*
 * Keeps a table border dash style as a numeric code and converts it to and from style names. fire
 * maps a name to its code, stores it in mSelectedBorderStyle and applies it with ISetTablePenType.
 * fetch reports the name of the stored code rather than a value read from the engine, so it shows
 * the last style set through this instance.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class SlideTableBorderDashCommand extends EvCommand {

    private EvInterface e;
    /**
     * Starts at 1, which has no name in fetch, so it reports "solid" until fire stores another
     * code. Codes fire can store are 0 and 31 to 40.
     */
    private int mSelectedBorderStyle = 1;

    public SlideTableBorderDashCommand(EvInterface e) {
        this.e = e;
    }

    /**
     * Request ids 1, 2, 4 and 27 keep NOT_FOUND, and every other id reports DISABLED. The
     * controller type is not consulted.
     */
    @Override
    public ActionResult canUse(int requestId, ObjectControllerType controllerType) {
        int status = ItemStatus.NOT_FOUND.ordinal();

        switch (requestId) {
            case 1:
            case 2:
            case 4:
                break;
            case 27:
                break;
            default:
                status = ItemStatus.DISABLED.ordinal();
                break;
        }
        return ActionResult.ofCode(status);
    }

    @Override
    public ActionResult fetch(Bundle data) {
        Bundle result = new Bundle();

        String type;
        // Any code outside 0 and 31 to 40, including the initial 1, falls through to "solid".
        switch (mSelectedBorderStyle) {
            case 0:
                type = "none";
                break;
            case 31:
                type = "solid";
                break;
            case 32:
                type = "long-square-dot";
                break;
            case 33:
                type = "square-dot";
                break;
            case 34:
                type = "small-dash-dot";
                break;
            case 35:
                type = "small-dash-dot-dot";
                break;
            case 36:
                type = "large-gap-dot";
                break;
            case 37:
                type = "dash";
                break;
            case 38:
                type = "long-dash";
                break;
            case 39:
                type = "dash-dot";
                break;
            case 40:
                type = "long-dash-dot";
                break;
            default:
                type = "solid";
                break;
        }

        result.putString("type", type);
        return ActionResult.ofFlaggedData(result);
    }

    /**
     * A missing, empty or unknown name returns empty and leaves the stored code unchanged. For
     * example, "dash" stores 37 and passes 37 to ISetTablePenType, and a later fetch reports
     * "dash".
     */
    @Override
    public ActionResult fire(Bundle data) {
        String type = data.getString("type");
        if (TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }

        switch (type) {
            case "none":
                mSelectedBorderStyle = 0;
                break;
            case "solid":
                mSelectedBorderStyle = 31;
                break;
            case "long-square-dot":
                mSelectedBorderStyle = 32;
                break;
            case "square-dot":
                mSelectedBorderStyle = 33;
                break;
            case "small-dash-dot":
                mSelectedBorderStyle = 34;
                break;
            case "small-dash-dot-dot":
                mSelectedBorderStyle = 35;
                break;
            case "large-gap-dot":
                mSelectedBorderStyle = 36;
                break;
            case "dash":
                mSelectedBorderStyle = 37;
                break;
            case "long-dash":
                mSelectedBorderStyle = 38;
                break;
            case "dash-dot":
                mSelectedBorderStyle = 39;
                break;
            case "long-dash-dot":
                mSelectedBorderStyle = 40;
                break;
            default:
                return ActionResult.empty();
        }

        e.ISetTablePenType(mSelectedBorderStyle);
        return ActionResult.flaggedEmpty();
    }
}
