/*
 * Increases paragraph indentation by calling the engine's indentation entry with 0x00. For
 * document types 3, 11, 15 and 20, availability comes from the engine's indent-availability bits.
 * Other types fall back to the base command's rule. fetch returns an empty flagged Bundle, so this
 * command reports no state.
 */
package com.privenex.office.evengine.commands.para;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ParaIncreaseIndentCommand extends EvCommand {
    private EvInterface evInterface;

    public ParaIncreaseIndentCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    // word and slide document types
    private boolean isWordSlide() {
        int docType = evInterface.IGetDocType();
        return docType == 3 ||
                docType == 11 || // slide
                docType == 15 ||
                docType == 20; // slide
    }

    @Override
    public ActionResult canUse(int type, ObjectControllerType objectType) {
        if (isWordSlide()) {
            // Bit 0x01 of the availability mask governs increase. For example, a mask of 1 or 3
            // enables it and a mask of 2 disables it.
            return ActionResult.ofCode(((evInterface.IGetIndentAvailable() & 0x01) == 0x01) ?
                    ItemStatus.ENABLED.ordinal() : ItemStatus.DISABLED.ordinal());
        }

        return super.canUse(type, objectType);
    }

    //region Fetch

    @Override
    public ActionResult fetch(Bundle parameter) {
        return ActionResult.ofFlaggedData(new Bundle());
    }

    //endregion

    @Override
    public ActionResult fire(Bundle parameter) {
        evInterface.IIndentation(0x00);

        return ActionResult.flaggedEmpty();
    }
}
