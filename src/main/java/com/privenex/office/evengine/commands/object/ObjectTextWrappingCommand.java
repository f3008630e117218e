/*
 * Translates between the engine's numeric text-wrap codes and the string names a caller passes in
 * a Bundle. fetch reads the current wrap code and reports its name together with an "enabled"
 * flag. fire maps a name back to a code and hands it to the engine. Both directions use the same
 * five pairs, so any name fetch writes can be passed back to fire, except "none", which fire
 * rejects.
 */
package com.privenex.office.evengine.commands.object;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class ObjectTextWrappingCommand extends EvCommand {
    private EvInterface evInterface;

    public ObjectTextWrappingCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle parameter) {
        Bundle data = new Bundle();

        int wrapType = evInterface.IGetTextWrapType();

        // The enabled flag depends only on the caller's object type. Type 113 disables the
        // control, and any other value enables it, including a missing key, which reads as 0. The
        // wrap type is reported in both cases.
        if (parameter.getInt("ui-object-type") == 113) {
            data.putBoolean("enabled", false);
        } else {
            data.putBoolean("enabled", true);
        }

        switch (wrapType) {
            case 3:
                data.putString("type", "rect");
                break;
            case 0:
                data.putString("type", "forward");
                break;
            case 6:
                data.putString("type", "backward");
                break;
            case 1:
                data.putString("type", "inline");
                break;
            case 2:
                data.putString("type", "top-bottom");
                break;
            // Any code outside the five known ones, for example 4 or 5, is reported as "none".
            default:
                data.putString("type", "none");
                break;
        }

        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle parameter) {
        String type = parameter.getString("type");

        // A missing or empty type returns an unflagged empty result and leaves the engine
        // untouched. So does an unknown name such as "none", through the default branch below.
        if (TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }

        int wrap;
        switch (type) {
            case "forward":
                wrap = 0;
                break;
            case "backward":
                wrap = 6;
                break;
            case "inline":
                wrap = 1;
                break;
            case "rect":
                wrap = 3;
                break;
            case "top-bottom":
                wrap = 2;
                break;
            default:
                return ActionResult.empty();
        }

        evInterface.ISetTextWrapType(wrap);

        return ActionResult.flaggedEmpty();
    }
}
