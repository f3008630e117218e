/*
 * Switches the editor between screen modes 1 and 0. fetch reports on as true when
 * IIsContinuePageView_Editor returns 0. fire sets mode 1 when "on" is true and mode 0 otherwise,
 * and a missing key counts as false.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SlideOnePageCommand extends EvCommand {

    private EvInterface e;

    public SlideOnePageCommand(EvInterface e) {
        this.e = e;
    }

    @Override
    public ActionResult fetch(Bundle data) {
        Bundle result = new Bundle();
        result.putBoolean("on", e.IIsContinuePageView_Editor() == 0);
        return ActionResult.ofFlaggedData(result);
    }

    @Override
    public ActionResult fire(Bundle data) {
        if (data.getBoolean("on")) {
            e.ISetScreenMode(1);
        } else {
            e.ISetScreenMode(0);
        }
        return ActionResult.flaggedEmpty();
    }

}
