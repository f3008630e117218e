/*
 * Reads and flips the protection of the current sheet through the engine's protection option
 * object.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetProtectCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetProtectCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle data) {
        EV.SHEET_PROTECT_OPTION option = evInterface.IGetSheetProtection();

        Bundle b = new Bundle();
        // Only bSheet is reported; the option's other fields are not exposed.
        b.putBoolean("on", option.bSheet);
        return ActionResult.ofFlaggedData(b);
    }

    @Override
    public ActionResult fire(Bundle data) {

        // The option is read fresh on each fire, so every call inverts the engine's current state
        // and writes back the other fields as the engine returned them.
        EV.SHEET_PROTECT_OPTION option = evInterface.IGetSheetProtection();

        option.bSheet = !option.bSheet;

        evInterface.ISetSheetProtection(option);

        return ActionResult.flaggedEmpty();
    }
}
