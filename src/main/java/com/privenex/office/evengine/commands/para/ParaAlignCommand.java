/*
 * Reads and sets a paragraph's horizontal alignment through the engine's paragraph-attribute
 * record. fetch gets the current record and names its alignment code. fire gets a record, changes
 * only the mask and alignment fields, and writes the whole record back with undo set. Codes 0 to 4
 * map to left, center, right, justify and distribute in both directions.
 */
package com.privenex.office.evengine.commands.para;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class ParaAlignCommand extends EvCommand {
    private EvInterface evInterface;

    public ParaAlignCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle parameter) {
        Bundle data = new Bundle();

        EV.PARAATT_INFO info = evInterface.IGetParaAttInfo_Editor();

        // "on" starts true and is turned off only when the alignment code is outside 0 to 4. In
        // that case no "horizontal-align" key is written, so the caller sees "on" false with no
        // name.
        data.putBoolean("on", true);
        switch (info.a_HAlign) {
            case 0:
                data.putString("horizontal-align", "left");
                break;
            case 1:
                data.putString("horizontal-align", "center");
                break;
            case 2:
                data.putString("horizontal-align", "right");
                break;
            case 3:
                data.putString("horizontal-align", "justify");
                break;
            case 4:
                data.putString("horizontal-align", "distribute");
                break;
            default:
                data.putBoolean("on", false);
                break;
        }

        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle parameter) {
        // With the empty-string default, a missing key and an empty value both reach the early
        // return below.
        String horizontalAlign = parameter.getString("horizontal-align", "");

        if (TextUtils.isEmpty(horizontalAlign)) {
            return ActionResult.empty();
        }

        // The record comes from the engine first, so every field that fire does not assign goes
        // back with the values the engine reported.
        EV.PARAATT_INFO info = evInterface.IGetParaAttInfo_Editor();
        // a_MaskAtt is overwritten with 1, not combined with the fetched mask. Names other than
        // these five return an unflagged empty result without calling the engine.
        switch (horizontalAlign) {
            case "left":
                info.a_MaskAtt = 1;
                info.a_HAlign = 0;
                break;
            case "center":
                info.a_MaskAtt = 1;
                info.a_HAlign = 1;
                break;
            case "right":
                info.a_MaskAtt = 1;
                info.a_HAlign = 2;
                break;
            case "justify":
                info.a_MaskAtt = 1;
                info.a_HAlign = 3;
                break;
            case "distribute":
                info.a_MaskAtt = 1;
                info.a_HAlign = 4;
                break;
            default:
                return ActionResult.empty();
        }

        // Undo is set to 1 on every accepted change, right before the record is written back.
        info.a_Undo = 1;
        evInterface.ISetParaAttribute(info);

        return ActionResult.flaggedEmpty();
    }
}
