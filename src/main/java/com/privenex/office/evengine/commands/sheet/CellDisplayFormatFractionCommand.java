/*
 * Converts between the engine's fraction-style numbers 0 to 8 and string keys such as
 * "fraction-by-4", to read and set a fraction display format. fetch maps wFraction from
 * IGetFormatInfo to a key under "type". fire maps the key back into nFraction, sets nFormat 7 and
 * nLanguage from "locale", and applies the structure with ISheetFormat. The two switches form one
 * table in two directions, so a new style needs a case in each.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class CellDisplayFormatFractionCommand extends EvCommand {

    private EvInterface evInterface;

    public CellDisplayFormatFractionCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle param) {
        EV.SHEET_FORMAT_INFO formatInfo = evInterface.IGetFormatInfo();

        if (formatInfo == null)
            return ActionResult.empty();

        final String type;

        // Codes 0 to 2 map to the "up to N digit" keys and codes 3 to 8 to fixed-denominator keys.
        // For example, wFraction 5 gives "fraction-by-8", and any value outside 0 to 8 yields an
        // empty string.
        switch (formatInfo.wFraction) {
            case 0:
                type = "fraction-up-to-1-digit";
                break;
            case 1:
                type = "fraction-up-to-2-digit";
                break;
            case 2:
                type = "fraction-up-to-3-digit";
                break;
            case 3:
                type = "fraction-by-2";
                break;
            case 4:
                type = "fraction-by-4";
                break;
            case 5:
                type = "fraction-by-8";
                break;
            case 6:
                type = "fraction-by-16";
                break;
            case 7:
                type = "fraction-by-10";
                break;
            case 8:
                type = "fraction-by-100";
                break;
            default:
                type = "";
                break;
        }

        Bundle data = new Bundle();
        data.putString("type", type);
        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle param) {
        EV.SHEET_FORMAT format = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetFormat();

        if (format == null)
            return ActionResult.empty();

        format.nFormat = 7;
        format.nLanguage = param.getInt("locale");

        // "type" must be present, because a null String in a switch throws. An unknown key,
        // including the empty string from fetch, leaves nFraction as the structure already had it.
        switch (param.getString("type")) {
            case "fraction-up-to-1-digit":
                format.nFraction = 0;
                break;
            case "fraction-up-to-2-digit":
                format.nFraction = 1;
                break;
            case "fraction-up-to-3-digit":
                format.nFraction = 2;
                break;
            case "fraction-by-2":
                format.nFraction = 3;
                break;
            case "fraction-by-4":
                format.nFraction = 4;
                break;
            case "fraction-by-8":
                format.nFraction = 5;
                break;
            case "fraction-by-16":
                format.nFraction = 6;
                break;
            case "fraction-by-10":
                format.nFraction = 7;
                break;
            case "fraction-by-100":
                format.nFraction = 8;
                break;
        }
        format.bUndo = 1;

        evInterface.ISheetFormat(format);
        return ActionResult.flaggedEmpty();
    }
}
