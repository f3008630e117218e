/*
 * Reads and sets the space above and below a paragraph through the engine's paragraph-attribute
 * record. fetch reports margin-top and margin-bottom only when hasAttribute accepts the mask with
 * bit 2048 or 4096. fire changes one of the two per call, overwrites the mask with that bit, and
 * writes the record back with undo set.
 */
package com.privenex.office.evengine.commands.para;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ParaSpaceCommand extends EvCommand {
    private EvInterface evInterface;

    public ParaSpaceCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    /**
     * Does not consult the engine. For object types 0, 5, 16, 19, 113, 8 and 9 it returns the
     * ordinal of DISABLED, and for any other type the ordinal of NOT_FOUND. It never returns
     * ENABLED.
     */
    @Override
    public ActionResult canUse(int type, ObjectControllerType objectType) {
        return ActionResult.ofCode(
                (type == 0 ||
                        type == 5 ||
                        type == 16 ||
                        type == 19 ||
                        type == 113 ||
                        type == 8 ||
                        type == 9) ? ItemStatus.DISABLED.ordinal() : ItemStatus.NOT_FOUND.ordinal()
        );
    }

    //region Fetch

    @Override
    public ActionResult fetch(Bundle parameter) {
        Bundle data = new Bundle();

        EV.PARAATT_INFO info = evInterface.IGetParaAttInfo_Editor();

        if (EvCommandManager.hasAttribute(info.a_MaskAtt, 2048L))
            data.putInt("margin-top", info.a_ParaTopValue);

        if (EvCommandManager.hasAttribute(info.a_MaskAtt, 4096L))
            data.putInt("margin-bottom", info.a_ParaBottomValue);

        return ActionResult.ofFlaggedData(data);
    }

    //endregion

    @Override
    public ActionResult fire(Bundle parameter) {
        // A missing "value" reads as 0, so a call with only a type sets that spacing to 0.
        final int value = parameter.getInt("value");
        final String type = parameter.getString("type");

        if (TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }

        EV.PARAATT_INFO info = evInterface.IGetParaAttInfo_Editor();

        // Names match case-insensitively. Anything other than top or bottom returns an unflagged
        // empty result without calling the engine.
        if (type.equalsIgnoreCase("top")) {
            info.a_MaskAtt = 2048;
            info.a_ParaTopValue = value;
        } else if (type.equalsIgnoreCase("bottom")) {
            info.a_MaskAtt = 4096;
            info.a_ParaBottomValue = value;
        } else {
            return ActionResult.empty();
        }

        info.a_Undo = 1;
        evInterface.ISetParaAttribute(info);

        return ActionResult.flaggedEmpty();
    }
}
