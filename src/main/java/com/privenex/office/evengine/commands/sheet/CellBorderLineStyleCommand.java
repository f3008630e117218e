/*
 * Remembers the border line style name picked in the UI and reports it. Before any pick, it
 * reports the name converted from the engine's current border style instead. The string error
 * marks mUiStyle as unset, and fire only stores the name.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class CellBorderLineStyleCommand extends EvCommand {

    private EvInterface evInterface;
    private String mUiStyle = "error";

    public CellBorderLineStyleCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    /**
     * Turns an engine border style code into its UI name, the reverse of the converter in
     * CellBorderTypeCommand. For example, 5 gives solid, and an unknown code such as 0 gives an
     * empty string.
     */
    private String convertBorderStyle(int borderStyle) {
        switch (borderStyle) {
            case 5: return "solid";
            case 4: return "dotted";
            case 3: return "dashed";
            case 9 : return "dash-dot";
            case 11: return "dash-dot-dot";
            case 1: return "thin";
            case 2: return "medium";
            case 7: return "hair";
            case 12: return "medium-dash";
            case 10: return "medium-dash-dot";
            case 8: return "medium-dash-dot-dot";
            case 6: return "thin-thick";
            default: return "";
        }
    }

    @Override
    public ActionResult canUse(int originType, ObjectControllerType controllerType) {
        boolean allowEdit = originType == 1
                || originType == 0;
        return ActionResult.ofCode((!allowEdit ? ItemStatus.DISABLED : ItemStatus.ENABLED).ordinal());
    }

    @Override
    public ActionResult fetch(Bundle bundle) {
        Bundle resultData = new Bundle();
        EV.GUI_BORDER_EVENT result = evInterface.IGetBorderProperty();

        // Example: before any fire, an engine style of 12 is reported as medium-dash.
        String borderStyle = "error".equals(mUiStyle)
                                    ? convertBorderStyle(result.nBorderStyle)
                                    : mUiStyle;
        resultData.putString("cell-border-style", borderStyle);
        return ActionResult.ofFlaggedData(resultData);
    }

    @Override
    public ActionResult fire(Bundle bundle) {
        // Firing without cell-border-style resets the marker to error, so the next fetch goes back
        // to the engine style.
        mUiStyle = bundle.getString("cell-border-style", "error");
        return ActionResult.flaggedEmpty();
    }
}
