/*
 * Reports and applies text wrapping for the current cell format. fetch returns "on" as true only
 * when the engine gives a format whose bWrap equals 1, and false when no format is available. fire
 * asks the engine to turn wrapping on.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetWrapTextCommand extends EvCommand {

    private EvInterface evInterface;
    
    public SheetWrapTextCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    /**
     * Returns true only when bWrap equals 1; a null format gives false.
     */
    private boolean isEnable() {
        EV.SHEET_FORMAT_INFO format = evInterface.IGetFormatInfo();
        if (format != null) {
            return (format.bWrap == 1);
        }
        format = evInterface.IGetFormatInfo();
        if (format == null) {
            return false;
        }
        if (format.bWrap == 1) {
            return true;
        }
        return false;
    }

    @Override
    public ActionResult fetch(Bundle bundle) {    
        Bundle params = new Bundle();
        EV.SHEET_FORMAT_INFO format = evInterface.IGetFormatInfo();
        
        if (format != null && format.bWrap == 1) {
            params.putBoolean("on", true);
        }
        else {
            params.putBoolean("on", false);
        }
        
        return ActionResult.ofFlaggedData(params);
    }

    @Override
    public ActionResult fire(Bundle params) {
        // Always passes true, so this call never turns wrapping off.
        evInterface.ISheetWrap(true);
        return ActionResult.flaggedEmpty();
    }
}
