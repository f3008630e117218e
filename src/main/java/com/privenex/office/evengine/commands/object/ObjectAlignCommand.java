/*
 * Aligns or distributes the selected objects. fire turns a "type" string into an alignment code,
 * picks a mode from the document and object types, and makes one ISetMultiObjectAlign call. canUse
 * blocks type codes 5 through 9 when the text wrap type is 1, and fetch echoes the request bundle
 * back.
 */
package com.privenex.office.evengine.commands.object;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ObjectAlignCommand extends EvCommand {

    private EvInterface evInterface;
    public ObjectAlignCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int type, ObjectControllerType target) {
        ItemStatus status;

        switch (type) {
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:{
                // Only codes 5 to 9 consult the wrap type; every other code gets NOT_FOUND without
                // querying the engine.
                status = 1 == evInterface.IGetTextWrapType() ? ItemStatus.DISABLED : ItemStatus.NOT_FOUND;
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
        // The incoming bundle is returned as the data, so fetch reports nothing beyond what the
        // caller sent.
        return ActionResult.ofFlaggedData(params);
    }

    @Override
    public ActionResult fire(Bundle params) {
        final String type = params.getString("type");
        // A missing "doc-type" reads as 0 and so falls to the default mode of 4.
        final int docType = params.getInt("doc-type");

        // TextUtils.isEmpty covers both a missing key and an empty string, which keeps a null out
        // of the string switch below.
        if (TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }

        int alignType;
        // Codes run from 1 to 8 in this order: left, center, right, top, middle, bottom,
        // distribute-horizontally, distribute-vertically. Unknown strings return empty without
        // touching the engine.
        switch (type) {
            case "left": {
                alignType = 1;
                break;
            }
            case "center": {
                alignType = 2;
                break;
            }
            case "right": {
                alignType = 3;
                break;
            }
            case "top": {
                alignType = 4;
                break;
            }
            case "middle": {
                alignType = 5;
                break;
            }
            case "bottom": {
                alignType = 6;
                break;
            }
            case "distribute-horizontally": {
                alignType = 7;
                break;
            }
            case "distribute-vertically": {
                alignType = 8;
                break;
            }
            default: {
                return ActionResult.empty();
            }
        }


        // Worked cases: doc-type 3 with object-type 0 gives mode 2, doc-type 3 with object-type
        // 113 gives mode 1, and doc-type 0 with object-type 0 gives mode 4.
        int newMode = 4;
        if (docType == 3) {
            newMode = 2;
        }
        // object type 113 overrides the document-based mode
        if (params.getInt("object-type") == 113) {
            newMode = 1;
        }

        evInterface.ISetMultiObjectAlign(alignType, newMode);
        return ActionResult.flaggedEmpty();
    }
}
