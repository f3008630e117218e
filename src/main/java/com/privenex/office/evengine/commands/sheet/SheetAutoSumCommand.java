/*
 * Maps a function key such as "function-sum" to an engine auto-formula code, sets that code with
 * ISheetSetAutoFormula, then calls ICharInput. Only fire is overridden here.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetAutoSumCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetAutoSumCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fire(Bundle param) {
        final int formula;
        String type = param.getString("type", "error");

        // The codes do not follow the case order: sum is 0, max 1, min 2, average 3 and count 4. A
        // missing or unknown key returns empty without calling the engine.
        switch (type) {
            case "function-sum":
                formula = 0;
                break;
            case "function-average":
                formula = 3;
                break;
            case "function-min":
                formula = 2;
                break;
            case "function-count":
                formula = 4;
                break;
            case "function-max":
                formula = 1;
                break;
            default:
                return ActionResult.empty();
        }

        evInterface.ISheetSetAutoFormula(formula);
        evInterface.ICharInput();

        return ActionResult.flaggedEmpty();
    }
}
