/*
 * Reads and sets the fill color of the current sheet selection, using 0 to mean no fill when
 * reading and when writing.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetFillColorCommand extends EvCommand {

    private EvInterface evInterface;

    private final long NO_FILL = 0x00000000;

    public SheetFillColorCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle data) {
        Bundle b = new Bundle();
        EV.SHEET_FORMAT_INFO info = evInterface.IGetFormatInfo();
        // Any nonzero color reports the toggle as on, so a stored fill value of 0 cannot be told
        // apart from no fill.
        b.putBoolean("on", info.dwFillColor != NO_FILL);
        b.putLong("color", info.dwFillColor);
        return ActionResult.ofFlaggedData(b);
    }

    @Override
    public ActionResult fire(Bundle data) {
        long color = NO_FILL;
        // When "on" is false or absent the fill is cleared; a missing "color" with "on" set also
        // gives 0.
        if (data.getBoolean("on")) {
            color = data.getLong("color");
        }
        // The cast keeps only the low 32 bits of the long color.
        evInterface.ISheetSetColor((int)color, true);
        return ActionResult.flaggedEmpty();
    }

}
