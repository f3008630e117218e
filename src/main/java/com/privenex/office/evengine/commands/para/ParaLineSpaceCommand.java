/*
 * Reads and sets a paragraph's line spacing through the engine's paragraph-attribute record. The
 * engine's spacing codes 1 to 4 map to percentage, fix, at-least and multiple. The first three
 * carry a whole number in "value", while multiple carries a double in "double-value". fire writes
 * both the kind and the amount under mask 24 and sends the record back with undo set.
 */
package com.privenex.office.evengine.commands.para;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class ParaLineSpaceCommand extends EvCommand {

    private EvInterface evInterface;

    public ParaLineSpaceCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    //region Fetch

    @Override
    public ActionResult fetch(Bundle parameter) {
        Bundle data = new Bundle();

        EV.PARAATT_INFO info = evInterface.IGetParaAttInfo_Editor();
        // Codes outside 1 to 4 add no keys, so the returned Bundle is empty but still flagged. The
        // int cast drops any fraction, for example 1.5 becomes 1. Multiple is written as a double
        // and keeps its fraction.
        switch (info.a_LineSpace) {
            case 1:
                data.putString("type", "percentage");
                data.putInt("value", (int)info.a_LineSpaceValue);
                break;
            case 3:
                data.putString("type", "at-least");
                data.putInt("value", (int)info.a_LineSpaceValue);
                break;
            case 2:
                data.putString("type", "fix");
                data.putInt("value", (int)info.a_LineSpaceValue);
                break;
            case 4:
                data.putString("type", "multiple");
                data.putDouble("double-value", info.a_LineSpaceValue);
                break;
        }

        return ActionResult.ofFlaggedData(data);
    }

    //endregion

    @Override
    public ActionResult fire(Bundle parameter) {
        // Both numbers are read before the type is known. Missing keys read as 0 and 0.0, and only
        // the number that matches the type is used.
        int value = parameter.getInt("value");
        double doubleValue = parameter.getDouble("double-value");
        final String type = parameter.getString("type");

        if (TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }

        EV.PARAATT_INFO info = evInterface.IGetParaAttInfo_Editor();
        // The mask is set to 24 before the switch, so every accepted type sends it. An unknown
        // type returns before the record is sent, so the early assignment has no effect in that
        // case.
        info.a_MaskAtt = 24;
        switch (type) {
            case "percentage":
                info.a_LineSpace = 1;
                info.a_LineSpaceValue = value;
                break;
            case "at-least":
                info.a_LineSpace = 3;
                info.a_LineSpaceValue = value;
                break;
            case "fix":
                info.a_LineSpace = 2;
                info.a_LineSpaceValue = value;
                break;
            case "multiple":
                info.a_LineSpace = 4;
                info.a_LineSpaceValue = doubleValue;
                break;
            default:
                return ActionResult.empty();
        }

        info.a_Undo = 1;
        evInterface.ISetParaAttribute(info);

        return ActionResult.flaggedEmpty();
    }
}
