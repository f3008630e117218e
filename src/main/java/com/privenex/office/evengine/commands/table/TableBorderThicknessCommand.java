/*
 * Keeps the table pen width. fire stores the value and sends it to the engine after
 * EvCommandManager.pointToTwip converts it. fetch returns the remembered width, which is 0.5
 * before the first fire.
 */
package com.privenex.office.evengine.commands.table;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class TableBorderThicknessCommand extends EvCommand {
    private EvInterface evInterface;

    private double mSelectedBorderThickness = 0.5;

    public TableBorderThicknessCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int state, ObjectControllerType type) {
        boolean enable;
        // Unlike the attribute, color and mask commands, this command does not enable states 131
        // and 135.
        switch (state) {
            case 1:
            case 2:
            case 4:
            case 27:
                enable = true;
                break;
            default:
                enable = false;
                break;
        }

        return ActionResult.ofCode((enable ? ItemStatus.NOT_FOUND : ItemStatus.DISABLED).ordinal());
    }

    @Override
    public ActionResult fetch(Bundle rcv) {
        // Writes into the caller's bundle and returns that same bundle, so its other keys pass
        // through.
        rcv.putDouble("thickness", mSelectedBorderThickness);
        return ActionResult.ofFlaggedData(rcv);
    }

    @Override
    public ActionResult fire(Bundle data) {
        // A missing thickness key reads as 0.0.
        mSelectedBorderThickness = data.getDouble("thickness");
        evInterface.ISetTablePenWidth(EvCommandManager.pointToTwip(mSelectedBorderThickness));
        return ActionResult.flaggedEmpty();
    }

}
