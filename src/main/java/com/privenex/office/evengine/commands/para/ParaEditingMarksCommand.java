/*
 * Shows or hides editing marks as a single toggle. fetch fills a symbol-state record created
 * through EvInterface.getInterface().EV(). It reports "on" when the space, carriage-return or tab
 * marks are shown. fire switches the engine's first four flags on together, or switches all seven
 * off.
 */
package com.privenex.office.evengine.commands.para;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class ParaEditingMarksCommand extends EvCommand {
    private EvInterface evInterface;

    public ParaEditingMarksCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle parameter) {
        Bundle data = new Bundle();

        EV.SHOW_EDIT_SYMBOL_INFO info = com.privenex.office.evengine.EvInterface.getInterface().EV().getShowEditSymbolInfo();
        evInterface.IGetEditSymbolShowStateInfo(info);

        // Only these three flags count. If other marks are shown while all three are off, "on" is
        // still false.
        data.putBoolean("on", info.bSpace |
                info.bCR |
                info.bTab);

        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle parameter) {
        if (parameter.getBoolean("on")) {
            evInterface.ISetShowEditSymbolState(true,
                    true,
                    true,
                    true,
                    false,
                    false,
                    false);
        } else {
            // A false or missing "on" clears all seven flags, not only the four that the on branch
            // sets.
            evInterface.ISetShowEditSymbolState(false, false, false, false, false, false, false);
        }

        return ActionResult.flaggedEmpty();
    }
}
