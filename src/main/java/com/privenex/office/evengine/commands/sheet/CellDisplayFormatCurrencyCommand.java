/*
 * Translates between the engine's numeric currency codes and string keys such as "currency-usd",
 * so a caller can read and set a currency display format. fetch turns wCurrency, wDecimalPlaces
 * and wNegative from IGetFormatInfo into bundle entries. fire reads the same keys, fills a
 * sheet-format structure with nFormat 2 and the decoded values, and applies it with ISheetFormat.
 * The two switches are one table read in opposite directions, so a new currency needs a case in
 * both.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class CellDisplayFormatCurrencyCommand extends EvCommand {

    private EvInterface evInterface;

    public CellDisplayFormatCurrencyCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle param) {

        EV.SHEET_FORMAT_INFO formatInfo = evInterface.IGetFormatInfo();

        if (formatInfo == null)
            return ActionResult.empty();

        final String typeCurrency;

        // Code 1 and any code outside 0 to 8 have no key and come back as an empty "type" string.
        // For example, wCurrency 3 becomes "currency-usd".
        switch (formatInfo.wCurrency) {
            case 0:
                typeCurrency = "currency-none";
                break;
            case 2:
                typeCurrency = "currency-krw";
                break;
            case 3:
                typeCurrency = "currency-usd";
                break;
            case 4:
                typeCurrency = "currency-gbp";
                break;
            case 5:
                typeCurrency = "currency-eur";
                break;
            case 6:
                typeCurrency = "currency-eur-r";
                break;
            case 7:
                typeCurrency = "currency-jpy";
                break;
            case 8:
                typeCurrency = "currency-cny";
                break;
            default:
                typeCurrency = "";
                break;
        }

        Bundle data = new Bundle();
        data.putInt("cell-display-format-decimal-places", formatInfo.wDecimalPlaces);
        data.putString("type", typeCurrency);
        // The negative-number style passes through as a raw int under the same key that fire reads
        // back.
        data.putInt("cell-display-format-negative-integers", formatInfo.wNegative);
        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle param) {
        EV.SHEET_FORMAT format = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetFormat();

        if (format == null)
            return ActionResult.empty();

        // Format kind 2 is fixed here, and only the currency, decimal places and negative style
        // come from the bundle.
        format.nFormat = 2;
        format.nDecimalPlaces = param.getInt("cell-display-format-decimal-places");
        final String typeCurrency = param.getString("type");
        // "type" must be present, because switching on a null String throws. An unlisted key,
        // including the empty string that fetch can produce, leaves nCurrency at whatever the
        // structure already held.
        switch (typeCurrency) {
            case "currency-none":
                format.nCurrency = 0;
                break;
            case "currency-krw":
                format.nCurrency = 2;
                break;
            case "currency-usd":
                format.nCurrency = 3;
                break;
            case "currency-gbp":
                format.nCurrency = 4;
                break;
            case "currency-eur":
                format.nCurrency = 5;
                break;
            case "currency-eur-r":
                format.nCurrency = 6;
                break;
            case "currency-jpy":
                format.nCurrency = 7;
                break;
            case "currency-cny":
                format.nCurrency = 8;
                break;
        }
        format.nNegative = param.getInt("cell-display-format-negative-integers");
        format.bUndo = 1;

        evInterface.ISheetFormat(format);
        return ActionResult.flaggedEmpty();
    }
}
