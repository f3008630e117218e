/*
 * Holds the table border pen color. fire stores the chosen color and sends it to the engine as the
 * pen color. fetch reports that remembered color and does not ask the engine.
 */
package com.privenex.office.evengine.commands.table;

import android.graphics.Color;
import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class TableBorderColorCommand extends EvCommand {
    private EvInterface evInterface;

    /**
     * Set to Color.TRANSPARENT (0) while off, so 0 also means that no color is chosen.
     */
    private int mSelectedBorderColor = 0;
    private boolean mIsOn = false;

    public TableBorderColorCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int state, ObjectControllerType type) {
        boolean enable;
        switch (state) {
            case 1:
            case 2:
            case 4:
            case 27:
            case 131:
            case 135:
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
        Bundle param = new Bundle();
        param.putInt("doc-type", rcv.getInt("doc-type"));

        // A color of 0 counts as off even when mIsOn is true, and black is reported in that case.
        if (mIsOn && mSelectedBorderColor != 0) {
            param.putBoolean("on", true);
            // The int color is widened to long: black 0xFF000000 becomes -16777216, and the int
            // cast in fire gives the same bits back.
            param.putLong("color", mSelectedBorderColor);
        } else {
            param.putBoolean("on", false);
            param.putLong("color", Color.BLACK);
        }

        return ActionResult.ofFlaggedData(param);
    }

    @Override
    public ActionResult fire(Bundle data) {
        mIsOn = data.getBoolean("on");
        long color = data.getLong("color");

        mSelectedBorderColor = mIsOn ? (int) color : Color.TRANSPARENT;
        // When off, the engine pen is set to black while the remembered color is cleared.
        evInterface.ISetTablePenColor(mIsOn ? mSelectedBorderColor : Color.BLACK);

        return ActionResult.flaggedEmpty();
    }

}
