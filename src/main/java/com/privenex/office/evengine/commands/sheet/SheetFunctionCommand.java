/*
 * Starts a formula by turning a function name from the bundle into an opening formula string and
 * sending it to the engine's function input.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetFunctionCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetFunctionCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fire(Bundle data) {
        // A missing "type" becomes "error"; a leading "=" is added only when absent and "(" is
        // always appended, so "SUM" and "=SUM" both give "=SUM(", and no type gives "=error(".
        String functionType = data.getString("type", "error");
        StringBuilder functionString = new StringBuilder();
        if (!functionType.startsWith("=")) {
            functionString.append("=");
        }
        functionString.append(functionType)
                .append("(");
        evInterface.ISheetInputFuncStr(functionString.toString());
        return ActionResult.flaggedEmpty();
    }

}
