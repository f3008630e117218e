/*
 * Reads and writes the accounting number format of the selected cells. fetch turns the engine's
 * wAccounting code into a "type" string and reports the decimal places. fire does the reverse: it
 * sets the format, decimal places and accounting code and submits them through ISheetFormat. The
 * string-to-code pairs in the two switches must stay the same for a fetched type to round-trip
 * through fire.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class CellDisplayFormatAccountingCommand extends EvCommand {

	private EvInterface evInterface;

	public CellDisplayFormatAccountingCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult fetch(Bundle parameters) {
		EV.SHEET_FORMAT_INFO formatInfo = evInterface.IGetFormatInfo();
		if (formatInfo == null) return ActionResult.empty();

		Bundle data = new Bundle();
		data.putInt("cell-display-format-decimal-places", formatInfo.wDecimalPlaces);

		String type = "";
		// A code with no case here, such as 1, keeps the initial type value.
		switch (formatInfo.wAccounting) {
			case 0:
				type = "currency-none";
				break;
			case 2:
				type = "currency-krw";
				break;
			case 3:
				type = "currency-usd";
				break;
			case 4:
				type = "currency-gbp";
				break;
			case 5:
				type = "currency-eur";
				break;
			case 6:
				type = "currency-eur-r";
				break;
			case 7:
				type = "currency-jpy";
				break;
			case 8:
				type = "currency-cny";
				break;
		}
		data.putString("type", type);

		return ActionResult.ofFlaggedData(data);
	}

	@Override
	public ActionResult fire(Bundle parameters) {
		EV.SHEET_FORMAT sheetFormat = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetFormat();
		if (sheetFormat == null) return ActionResult.empty();

		sheetFormat.nFormat = 3;
		// Bundle.getInt yields 0 when the key is absent, so a missing decimal-places entry sets
		// zero places.
		sheetFormat.nDecimalPlaces = parameters.getInt("cell-display-format-decimal-places");
		// An unlisted type leaves nAccounting as it was on the object returned by getSheetFormat.
		switch (parameters.getString("type")) {
			case "currency-none":
				sheetFormat.nAccounting = 0;
				break;
			case "currency-krw":
				sheetFormat.nAccounting = 2;
				break;
			case "currency-usd":
				sheetFormat.nAccounting = 3;
				break;
			case "currency-gbp":
				sheetFormat.nAccounting = 4;
				break;
			case "currency-eur":
				sheetFormat.nAccounting = 5;
				break;
			case "currency-eur-r":
				sheetFormat.nAccounting = 6;
				break;
			case "currency-jpy":
				sheetFormat.nAccounting = 7;
				break;
			case "currency-cny":
				sheetFormat.nAccounting = 8;
				break;
		}
		sheetFormat.bUndo = 1;

		evInterface.ISheetFormat(sheetFormat);

		return ActionResult.flaggedEmpty();
	}
}
