/*
 * Reads and applies a numbered table style. fetch returns the current style's nID under "type",
 * and fire sends a style number back through ISetTableStyleInfo. canUse is the same object-type
 * check as the other table commands.
 */
package com.privenex.office.evengine.commands.table;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class TableStyleCommand extends EvCommand {

    private EvInterface evInterface;

    public TableStyleCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int objectType, ObjectControllerType controller) {
        ItemStatus status = ItemStatus.DISABLED;
        switch (objectType) {
            case 1:
            case 2:
            case 4:
            case 27:
            case 131:
            case 135:
                status = ItemStatus.NOT_FOUND;
                break;
        }
        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle args) {
        EV.TABLE_STYLE_INFO style = evInterface.IGetTableStyleInfo();
        // A null style info gives an empty result rather than a bundle with no key.
        if (style == null) {
            return ActionResult.empty();
        }
        Bundle outData =new Bundle();
        outData.putInt("type", style.nID);
        return ActionResult.ofData(outData);
    }

    @Override
    public ActionResult fire(Bundle inData) {
        int style = inData.getInt("type");
        // A missing key reads as 0, so absent, zero and negative styles are all rejected before
        // reaching the engine.
        if (style <= 0) {
            return ActionResult.empty();
        }
        // Example: type 5 sends ISetTableStyleInfo(1, 5, 0).
        evInterface.ISetTableStyleInfo(1, style, 0);
        return ActionResult.flaggedEmpty();
    }
}
