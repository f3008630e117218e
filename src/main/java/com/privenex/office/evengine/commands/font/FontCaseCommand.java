/*
 * Turns a "type" of upper or lower, matched without regard to case, into an IChangeCase call. fire
 * is the only overridden method.
 */
package com.privenex.office.evengine.commands.font;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class FontCaseCommand extends EvCommand {

    private EvInterface evInterface;

    public FontCaseCommand(EvInterface i_evInterface) {
        evInterface = i_evInterface;
    }

    @Override
    public ActionResult fire(Bundle data) {
        final String type = data.getString("type");
        // A null, empty or unknown type returns ActionResult.empty() without touching the
        // document, so "UPPER" works but "title" does nothing.
        if (TextUtils.isEmpty(type))
            return ActionResult.empty();

        // 2 = upper case, 3 = lower case
        if (type.equalsIgnoreCase("upper")) {
            evInterface.IChangeCase(2);
        } else if (type.equalsIgnoreCase("lower")) {
            evInterface.IChangeCase(3);
        } else {
            return ActionResult.empty();
        }

        return ActionResult.flaggedEmpty();
    }
}
