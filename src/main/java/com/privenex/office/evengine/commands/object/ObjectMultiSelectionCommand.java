/*
 * Switches the engine's multi-select mode on or off from the bundle's "on" flag. canUse decides
 * availability from the type code and the text wrap type.
 */
package com.privenex.office.evengine.commands.object;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ObjectMultiSelectionCommand extends EvCommand {

    private EvInterface evInterface;
    public ObjectMultiSelectionCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int type, ObjectControllerType target) {
        ItemStatus status;

        switch (type) {
            // Type code 2 is always DISABLED, and codes 5 to 9 are DISABLED only when the wrap
            // type is 1; everything else is NOT_FOUND. This matches ObjectAlignCommand apart from
            // the code 2 case.
            case 2: {
                status = ItemStatus.DISABLED;
                break;
            }
            case 5:
            case 6:
            case 7:
            case 8:
            case 9: {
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
    public ActionResult fire(Bundle params) {
        // true maps to 1, and false or a missing key maps to 0; the result is flagged either way.
        evInterface.ISetMultiSelect(params.getBoolean("on") ? 1 : 0);
        return ActionResult.flaggedEmpty();
    }
}
