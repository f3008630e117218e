/*
 * Clears the current sheet selection in the engine, choosing one of two clear modes from an
 * integer in the caller's bundle.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class SheetClearFormatContentCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetClearFormatContentCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int viewMode, ObjectControllerType mode) {
        // Always answers with the NOT_FOUND code, whatever the view mode or controller type.
        return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
    }

    @Override
    public ActionResult fire(Bundle data) {
        // A missing key reads as 0, so an absent option still runs clear mode 0.
        int type = data.getInt("sheet-clear-option");

        // Values other than 0 and 1 return a plain empty result and make no engine call.
        if (type == 1)
            evInterface.ISheetClear(1);
        else if (type == 0)
            evInterface.ISheetClear(0);
        else
            return ActionResult.empty();

        return ActionResult.flaggedEmpty();
    }
}
