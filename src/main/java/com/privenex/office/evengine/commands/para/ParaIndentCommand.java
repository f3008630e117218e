/*
 * Reads and sets a paragraph's left, right and first-line margins through the engine's
 * paragraph-attribute record. fetch reports each margin only when hasAttribute accepts the
 * record's mask with that margin's bit: 64 for left, 128 for right, 32 for first line. For
 * document types 11 and 20 it also adds the engine's indent-availability value. fire changes one
 * margin per call, overwrites the mask with that margin's bit, and writes the record back with
 * undo set.
 */
package com.privenex.office.evengine.commands.para;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ParaIndentCommand extends EvCommand {
    private EvInterface evInterface;

    public ParaIndentCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    private boolean isSlide() {
        int docType = evInterface.IGetDocType();
        return docType == 11 ||
                docType == 20;
    }

    /**
     * Delegates unchanged to the base rule. Unlike the increase and decrease indent commands, no
     * document-type check applies here.
     */
    @Override
    public ActionResult canUse(int type, ObjectControllerType objectType) {
        return super.canUse(type, objectType);
    }

    //region Fetch

    @Override
    public ActionResult fetch(Bundle parameter) {
        Bundle data = new Bundle();

        EV.PARAATT_INFO info = evInterface.IGetParaAttInfo_Editor();

        // Each key is written only when its bit passes the mask test. The stored value is cast to
        // int before it goes into the Bundle.
        if (EvCommandManager.hasAttribute(info.a_MaskAtt, 64L))
            data.putInt("margin-left", (int) info.a_LeftMargineValue);

        if (EvCommandManager.hasAttribute(info.a_MaskAtt, 128L))
            data.putInt("margin-right", (int) info.a_RightMarginValue);

        if (EvCommandManager.hasAttribute(info.a_MaskAtt, 32L))
            data.putInt("margin-first-line", (int) info.a_FirstLineValue);

        if (isSlide()) {
            data.putInt("slide-indent-available", evInterface.IGetIndentAvailable());
        }

        return ActionResult.ofFlaggedData(data);
    }

    //endregion

    @Override
    public ActionResult fire(Bundle parameter) {
        final String type = parameter.getString("type");
        // A missing "value" reads as 0, so a call with only a type sets that margin to 0.
        final int value = parameter.getInt("value", 0);

        EV.PARAATT_INFO info = evInterface.IGetParaAttInfo_Editor();

        // Names match case-insensitively, so "LEFT" also works. Any other name returns an
        // unflagged empty result and does not call the engine.
        if (type.equalsIgnoreCase("left")) {
            info.a_MaskAtt = 64;
            info.a_LeftMargineValue = value;
        } else if (type.equalsIgnoreCase("right")) {
            info.a_MaskAtt = 128;
            info.a_RightMarginValue = value;
        } else if (type.equalsIgnoreCase("first-line")) {
            info.a_MaskAtt = 32;
            info.a_FirstLineValue = value;
        } else {
            return ActionResult.empty();
        }

        info.a_Undo = 1;
        evInterface.ISetParaAttribute(info);

        return ActionResult.flaggedEmpty();
    }
}
