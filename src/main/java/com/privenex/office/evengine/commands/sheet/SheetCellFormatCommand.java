/*
 * Toggles worksheet protection. fetch exposes the current bSheet flag as "on". fire with type
 * "protect-worksheet" reads the protection options, flips bSheet and writes the whole structure
 * back. Any other type changes nothing and returns a plain empty result.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetCellFormatCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetCellFormatCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle data) {

        EV.SHEET_PROTECT_OPTION sheetProtection = evInterface.IGetSheetProtection();
        Bundle fetchData = new Bundle();
        fetchData.putBoolean("on", sheetProtection.bSheet);

        return ActionResult.ofFlaggedData(fetchData);
    }

    @Override
    public ActionResult fire(Bundle data) {
        // The "error" default keeps null out of the switch, which a String switch would reject
        // with a NullPointerException.
        String command = data.getString("type", "error");
        switch (command) {
            case "protect-worksheet":
                EV.SHEET_PROTECT_OPTION sheetProtection = evInterface.IGetSheetProtection();
                // This is a read-modify-write on the engine's current value, so two fires in a row
                // restore the original state.
                sheetProtection.bSheet = !sheetProtection.bSheet;
                evInterface.ISetSheetProtection(sheetProtection);
                return ActionResult.flaggedEmpty();
        }
        return ActionResult.empty();
    }

}
