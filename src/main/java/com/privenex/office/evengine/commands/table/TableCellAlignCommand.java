/*
 * Translates a table cell's alignment between the engine's integer codes and the position names a
 * caller puts under the "type" key. fetch reads the current code with IGetCellAlign and maps it to
 * a name. fire maps a name back to the same code and passes it to ITableAlign, so the two switches
 * must stay mirror images of each other. canUse only looks at the object type to pick an item
 * status.
 */
package com.privenex.office.evengine.commands.table;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class TableCellAlignCommand extends EvCommand {

    private EvInterface evInterface;

    public TableCellAlignCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int objectType, ObjectControllerType controller) {
        // Status starts as DISABLED and becomes NOT_FOUND only for the six listed object types;
        // the caller receives the enum's ordinal, not the enum itself.
        ItemStatus status = ItemStatus.DISABLED;
        switch (objectType) {
            case 1:
            case 2:
            case 4:
            case 27:
            case 131:
            case 135:
                status = ItemStatus.NOT_FOUND;
                break;
        }
        return ActionResult.ofCode(status.ordinal());
    }

    // Alignment codes: high nibble 1/2/3 = left/center/right, low nibble 1/2/3 = top/middle/bottom
    @Override
    public ActionResult fetch(Bundle args) {
        Bundle outData = new Bundle();
        String type;
        // For example, 34 is 0x22, so both nibbles are 2 and the name is "middle-center"; 49 is
        // 0x31, giving "top-right".
        switch (evInterface.IGetCellAlign()) {
            case 17:
                type = "top-left";
                break;

            case 18:
                type = "middle-left";
                break;

            case 19:
                type = "bottom-left";
                break;

            case 33:
                type = "top-center";
                break;

            case 34:
                type = "middle-center";
                break;

            case 35:
                type = "bottom-center";
                break;

            case 49:
                type = "top-right";
                break;

            case 50:
                type = "middle-right";
                break;

            case 51:
                type = "bottom-right";
                break;

            // Any other code, including nibble combinations outside the nine listed, yields a
            // bundle with no "type" key rather than an empty result.
            default:
                return ActionResult.ofData(outData);
        }

        outData.putString("type", type);
        return ActionResult.ofData(outData);
    }

    @Override
    public ActionResult fire(Bundle inData) {
        String type = inData.getString("type");
        int align;
        // A missing, null or empty "type" returns an empty result before the switch, since
        // switching on a null string would throw NullPointerException.
        if (TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }
        switch (type) {
            case "top-left":
                align = 17;
                break;

            case "middle-left":
                align = 18;
                break;

            case "bottom-left":
                align = 19;
                break;

            case "top-center":
                align = 33;
                break;

            case "middle-center":
                align = 34;
                break;

            case "bottom-center":
                align = 35;
                break;

            case "top-right":
                align = 49;
                break;

            case "middle-right":
                align = 50;
                break;

            case "bottom-right":
                align = 51;
                break;

            // Unrecognised names return empty without calling the engine; only a matched name
            // reaches ITableAlign and the flagged result.
            default:
                return ActionResult.empty();
        }
        evInterface.ITableAlign(align);
        return ActionResult.flaggedEmpty();
    }
}
