/*
 * Converts between the engine's table border mask and named bundle keys. fetch sets one boolean
 * key for each side, inside or diagonal value found in the border property, plus group keys when
 * every value of a group is present. fire picks one border set from the bundle and applies it
 * through ISetTableProperty, with color, width and style when on, or with zeros when off. Both
 * methods return an empty result when the engine gives no border property.
 */
package com.privenex.office.evengine.commands.table;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class TableBorderMaskCommand extends EvCommand {
    private EvInterface evInterface;

    public TableBorderMaskCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    //// Command ////
    @Override
    public ActionResult canUse(int state, ObjectControllerType type) {
        // Enabled for the same state codes as the attribute and color commands. The result is the
        // ordinal of NOT_FOUND or DISABLED.
        boolean enable;
        switch (state) {
            case 1:
            case 2:
            case 4:
            case 27:
            case 131:
            case 135:
                enable = true;
                break;
            default:
                enable = false;
                break;
        }

        return ActionResult.ofCode((enable ? ItemStatus.NOT_FOUND : ItemStatus.DISABLED).ordinal());
    }

    @Override
    public ActionResult fetch(Bundle data) {

        EV.GUI_BORDER_EVENT border_event = evInterface.IGetBorderProperty();
        // With no border data nothing is reported, not even doc-type.
        if (border_event == null) {
            return ActionResult.empty();
        }

        Bundle param = new Bundle();
        // A zero mask is reported only as border-none, and no other border key is set.
        if (border_event.nBorderMask == 0) {
            param.putBoolean("border-none", true);
        } else {
            // Values map to keys as follows: 1 left, 2 top, 4 right, 8 bottom, 16 vertical inside,
            // 32 horizontal inside, 64 down diagonal and 128 up diagonal. These are the same
            // values that fire writes for each key.
            if (EvCommandManager.hasAttribute(border_event.nBorderMask, 2L)) {
                param.putBoolean("border-top", true);
            }
            if (EvCommandManager.hasAttribute(border_event.nBorderMask, 1L)) {
                param.putBoolean("border-left", true);
            }
            if (EvCommandManager.hasAttribute(border_event.nBorderMask, 4L)) {
                param.putBoolean("border-right", true);
            }
            if (EvCommandManager.hasAttribute(border_event.nBorderMask, 8L)) {
                param.putBoolean("border-bottom", true);
            }
            // border-outside is added only when hasAttribute holds for each of the four side
            // values 2, 1, 4 and 8.
            if (EvCommandManager.hasAttribute(border_event.nBorderMask, 2L) &&
                    EvCommandManager.hasAttribute(border_event.nBorderMask, 1L) &&
                    EvCommandManager.hasAttribute(border_event.nBorderMask, 4L) &&
                    EvCommandManager.hasAttribute(border_event.nBorderMask, 8L)) {
                param.putBoolean("border-outside", true);
            }
            if (EvCommandManager.hasAttribute(border_event.nBorderMask, 16L)) {
                param.putBoolean("border-vertical-inside", true);
            }
            if (EvCommandManager.hasAttribute(border_event.nBorderMask, 32L)) {
                param.putBoolean("border-horizontal-inside", true);
            }
            // border-inside needs both inside values, 16 and 32.
            if (EvCommandManager.hasAttribute(border_event.nBorderMask, 16L) &&
                    EvCommandManager.hasAttribute(border_event.nBorderMask, 32L)) {
                param.putBoolean("border-inside", true);
            }
            // 63 is 1+2+4+8+16+32, the mask that fire writes for border-all.
            if (EvCommandManager.hasAttribute(border_event.nBorderMask, 63L)) {
                param.putBoolean("border-all", true);
            }
            if (EvCommandManager.hasAttribute(border_event.nBorderMask, 128L)) {
                param.putBoolean("border-up-diagonal", true);
            }
            if (EvCommandManager.hasAttribute(border_event.nBorderMask, 64L)) {
                param.putBoolean("border-down-diagonal", true);
            }
        }

        // doc-type is copied from the request so that the caller gets it back with the border
        // keys.
        param.putInt("doc-type", data.getInt("doc-type"));

        return ActionResult.ofFlaggedData(param);
    }

    @Override
    public ActionResult fire(Bundle data) {
        // "on" chooses between applying a styled border and clearing one; border-none overrides it
        // to off.
        boolean isOnNow = data.getBoolean("on");
        // The border data is used only to check that it exists and to hold the color, width and
        // style that fire fills in below.
        EV.GUI_BORDER_EVENT border_event = evInterface.IGetBorderProperty();
        if (border_event == null) {
            return ActionResult.empty();
        }

        int nBorderMask = 0;
        // Only the first true key in this order counts. For example, border-left and border-top
        // together give mask 1, and if no key is true the mask stays 0.
        if (data.getBoolean("border-left")) {
            nBorderMask = 0x0001;
        } else if (data.getBoolean("border-top")) {
            nBorderMask = 0x0002;
        } else if (data.getBoolean("border-right")) {
            nBorderMask = 0x0004;
        } else if (data.getBoolean("border-bottom")) {
            nBorderMask = 0x0008;
        } else if (data.getBoolean("border-all")) {
            nBorderMask = 0x003F;
        } else if (data.getBoolean("border-none")) {
            // 0xFF is all eight values from 1 to 128 together, and border-none always takes the
            // clearing path.
            nBorderMask = 0x00FF;
            isOnNow = false;
        } else if (data.getBoolean("border-outside")) {
            // Outside is the four sides, 1+2+4+8 = 0x0F. Inside below is 16+32 = 0x30.
            nBorderMask = 0x000F;
        } else if (data.getBoolean("border-inside")) {
            nBorderMask = 0x0030;
        } else if (data.getBoolean("border-vertical-inside")) {
            nBorderMask = 0x0010;
        } else if (data.getBoolean("border-horizontal-inside")) {
            nBorderMask = 0x0020;
        } else if (data.getBoolean("border-down-diagonal")) {
            nBorderMask = 0x0040;
        } else if (data.getBoolean("border-up-diagonal")) {
            nBorderMask = 0x0080;
        }

        int nStyle = 0;
        if (isOnNow) {
            // Color, width and style are read only when on. A missing color reads as 0 and a
            // missing thickness as 0.0 before EvCommandManager.pointToTwip converts it.
            border_event.nColorMask = data.getInt("color");
            border_event.nBorderWidth = EvCommandManager.pointToTwip(data.getDouble("thickness"));
            // A missing table-border-style makes the String switch in getEngineValueToBorderStyle
            // throw NullPointerException, because switching on a null String does that.
            nStyle = getEngineValueToBorderStyle(data.getInt("doc-type"), data.getString("table-border-style"));
            border_event.nBorderStyle = nStyle;
        }

        if (isOnNow) {
            // The style value fills two argument slots. In the off call, style, width and color
            // are all 0, so only the mask carries information.
            evInterface.ISetTableProperty(0x9600, nBorderMask, nStyle, border_event.nBorderWidth, border_event.nColorMask, 0, nStyle, true);
        } else {
            evInterface.ISetTableProperty(0x0400, nBorderMask, 0, 0, 0, 0, 0, true);
        }

        return ActionResult.flaggedEmpty();
    }

    private String getCommandValueToBorderStyle(int border_type) {
        String border_style = "none";
        switch (border_type) {
            case 1:
                border_style = "solid";
                break;
            case 2:
                border_style = "square-dot";
                break;
            case 3:
                border_style = "long-square-dot";
                break;
            case 4:
                border_style = "dash";
                break;
            case 5:
                border_style = "dash-dot";
                break;
            case 6:
                border_style = "small-dash-dot-dot";
                break;
            case 7:
                border_style = "double-solid";
                break;
            case 8:
                border_style = "triple";
                break;
        }
        return border_style;
    }

    /**
     * Turns a style name into an engine style number that depends on the doc type. Example: "dash"
     * gives 37 for type 3 and 4 otherwise. Unknown names fall back to 31 and 1 respectively, and
     * "none" is 0 for both.
     */
    private int getEngineValueToBorderStyle(int doc_type, String border_type) {
        int result;
        // doc type 3 uses its own range of engine border styles
        if (doc_type == 3) {
            // Ten names are recognised here, with numbers 0 and 32 to 40, which leaves 31 for the
            // fallback. Five of them, such as long-dash and small-dash-dot-dot, are unknown to the
            // other branch and would become 1 there.
            switch (border_type) {
                case "none":
                    result = 0;
                    break;
                case "long-dash-dot":
                    result = 40;
                    break;
                case "large-gap-dot":
                    result = 36;
                    break;
                case "dash":
                    result = 37;
                    break;
                case "long-dash":
                    result = 38;
                    break;
                case "long-square-dot":
                    result = 32;
                    break;
                case "small-dash-dot":
                    result = 34;
                    break;
                case "small-dash-dot-dot":
                    result = 35;
                    break;
                case "dash-dot":
                    result = 39;
                    break;
                case "square-dot":
                    result = 33;
                    break;
                default:
                    result = 31;
                    break;
            }
        } else {
            // Twenty names are recognised here, with numbers 0 and 2 to 20, which leaves 1 for the
            // fallback.
            switch (border_type) {
                case "none":
                    result = 0;
                    break;
                case "thick-thin-solid":
                    result = 12;
                    break;
                case "wave-one-solid":
                    result = 18;
                    break;
                case "diagonal-line-solid":
                    result = 20;
                    break;
                case "triple":
                    result = 14;
                    break;
                case "double-solid":
                    result = 7;
                    break;
                case "dash":
                    result = 4;
                    break;
                case "triple-sg-solid":
                    result = 11;
                    break;
                case "long-square-dot":
                    result = 3;
                    break;
                case "dash-dot-dot":
                    result = 6;
                    break;
                case "triple-lg-solid":
                    result = 17;
                    break;
                case "thick-thin-sg-solid":
                    result = 9;
                    break;
                case "thin-thick-sg-solid":
                    result = 10;
                    break;
                case "thin-thick-solid":
                    result = 13;
                    break;
                case "thick-thin-lg-solid":
                    result = 15;
                    break;
                case "triple-eq-solid":
                    result = 8;
                    break;
                case "dash-dot":
                    result = 5;
                    break;
                case "wave-double-solid":
                    result = 19;
                    break;
                case "thin-thick-lg-solid":
                    result = 16;
                    break;
                case "square-dot":
                    result = 2;
                    break;
                default:
                    result = 1;
                    break;
            }
        }
        return result;
    }

}
