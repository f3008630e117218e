/*
 * Remembers the cell border color chosen in the UI and reports it back. Until a color is chosen,
 * it falls back to the engine's top border color. Fire only stores the color and sends nothing to
 * the engine.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class CellBorderLineColorCommand extends EvCommand {

    private EvInterface evInterface;
    /**
     * Zero means no color chosen yet, so a fired color of 0 is also treated as unset.
     */
    private int mBorderColor = 0;

    public CellBorderLineColorCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int originType, ObjectControllerType controllerType) {
        boolean allowEdit = originType == 1
                || originType == 0;
        // Origins 1 and 0 give ENABLED; all others give DISABLED.
        return ActionResult.ofCode((!allowEdit ? ItemStatus.DISABLED : ItemStatus.ENABLED).ordinal());
    }

    @Override
    public ActionResult fetch(Bundle bundle) {
        Bundle resultData = new Bundle();
        EV.GUI_BORDER_EVENT result = evInterface.IGetBorderProperty();

        int color = mBorderColor;
        if (mBorderColor == 0) {
            // The engine color is narrowed to int before it goes into the bundle.
            color = (int) result.nBorderTopColor.nColor;
        }
        resultData.putInt("cell-border-color", color);
        return ActionResult.ofFlaggedData(resultData);
    }

    @Override
    public ActionResult fire(Bundle bundle) {
        // A missing key defaults to 0xFF000000, opaque black as an ARGB int.
        mBorderColor = bundle.getInt("cell-border-color", 0xFF000000);
        return ActionResult.flaggedEmpty();
    }
}
