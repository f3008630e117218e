/*
 * Builds one conditional-formatting rule for the current cell selection and hands it to the
 * engine. fire reads "type", "sub-type" and "value" from the bundle and picks a builder by type.
 * It then wraps the built rule in the edit-info object from getSheetEditCFSInfo and calls
 * ISetSheetEditCF. Each builder starts from setSelectedCellRange, which copies the selected range
 * into the rule, and then sets the shared colours and its own rule fields. If the edit info, the
 * rule object or the cell info is null, or the type is not recognised, fire returns an empty
 * result and nothing is applied.
 */
package com.privenex.office.evengine.commands.sheet;

import android.graphics.Color;
import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class CellConditionalFormattingHighlightRulesCommand extends EvCommand {

	private EvInterface evInterface;
	/**
	 * All three builders use these colours, so every rule this command makes looks the same.
	 * setDuplicateValue writes them into dupUniqueProperty and the other two builders write them
	 * into containFormatOptionProperty.
	 */
	private final int BORDER_COLOR = Color.parseColor("#00000000");
	private final int FILL_COLOR = Color.parseColor("#FFCEC7FF");
	private final int TEXT_COLOR = Color.parseColor("#FF06009C");

	public CellConditionalFormattingHighlightRulesCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult fire(Bundle parameters) {
		EV.SHEET_EDIT_CFS_INFO sheetEditCFS = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetEditCFSInfo();
		if (sheetEditCFS == null) return ActionResult.empty();

		// Both fields are set before the rule is built, so they stay changed on the edit info even
		// when a later step returns empty. The list size of 1 must match the one-element pCFList
		// assigned below.
		sheetEditCFS.nCfListSize = 1;
		sheetEditCFS.nEditOption = 1;

		EV.SHEET_EDIT_C_F sheetCF = null;

		String type = parameters.getString("type");
		String subType = parameters.getString("sub-type");
		String[] value = parameters.getStringArray("value");

		// Any type outside these seven cases leaves sheetCF null, which the check below turns into
		// an empty result.
		switch (type) {
			case "greater-than":
			case "between":
			case "less-than":
			case "equal-to":
			case "contain-text":
				sheetCF = setHighlightRules(type, value);
				break;
			case "date-occurring":
				sheetCF = setDateOccurring(subType);
				break;
			case "duplicate-value":
				sheetCF = setDuplicateValue(subType);
				break;
		}

		if (sheetCF == null) return ActionResult.empty();

		// The list is wrapped only once a rule exists, so ISetSheetEditCF is never called with a
		// null entry.
		sheetEditCFS.pCFList = new EV.SHEET_EDIT_C_F[] {sheetCF};
		evInterface.ISetSheetEditCF(sheetEditCFS);

		return ActionResult.flaggedEmpty();
	}

	/**
	 * Each comparison type copies value[0] into the first formula. "between" also reads value[1],
	 * so its value array needs at least two entries.
	 */
	private EV.SHEET_EDIT_C_F setHighlightRules(String type, String[] value) {
		EV.SHEET_EDIT_C_F sheetCF = setSelectedCellRange();
		if (sheetCF == null) return null;

		sheetCF.containFormatOptionProperty.nBorderColor = BORDER_COLOR;
		sheetCF.containFormatOptionProperty.nFillColor = FILL_COLOR;
		sheetCF.containFormatOptionProperty.nTextColor = TEXT_COLOR;

		switch (type) {
			case "greater-than":
				sheetCF.eRuleType = 3;
				sheetCF.containFormatOptionProperty.nOperatorType = 262;
				sheetCF.containFormatOptionProperty.szCFRuleFormula1 = value[0];
				break;
			case "between":
				sheetCF.eRuleType = 3;
				sheetCF.containFormatOptionProperty.nOperatorType = 258;
				sheetCF.containFormatOptionProperty.szCFRuleFormula1 = value[0];
				sheetCF.containFormatOptionProperty.szCFRuleFormula2 = value[1];
				break;
			case "less-than":
				sheetCF.eRuleType = 3;
				sheetCF.containFormatOptionProperty.nOperatorType = 264;
				sheetCF.containFormatOptionProperty.szCFRuleFormula1 = value[0];
				break;
			case "equal-to":
				sheetCF.eRuleType = 3;
				sheetCF.containFormatOptionProperty.nOperatorType = 261;
				sheetCF.containFormatOptionProperty.szCFRuleFormula1 = value[0];
				break;
			case "contain-text":
				sheetCF.eRuleType = 7;
				sheetCF.containFormatOptionProperty.nOperatorType = 259;
				sheetCF.containFormatOptionProperty.szCFRuleFormula1 = value[0];
				break;
		}

		return sheetCF;
	}

	/**
	 * Maps the hyphenated sub-type to the camel-case period name stored in szCFRuleTimePeriod, for
	 * example "seven-days" becomes "last7Days". A sub-type with no case leaves that field as it
	 * was on the object from getSheetEditCF.
	 */
	private EV.SHEET_EDIT_C_F setDateOccurring(String subType) {
		EV.SHEET_EDIT_C_F sheetCF = setSelectedCellRange();
		if (sheetCF == null) return null;

		sheetCF.eRuleType = 16;
		sheetCF.containFormatOptionProperty.nBorderColor = BORDER_COLOR;
		sheetCF.containFormatOptionProperty.nFillColor = FILL_COLOR;
		sheetCF.containFormatOptionProperty.nTextColor = TEXT_COLOR;

		switch (subType) {
			case "yesterday":
				sheetCF.containFormatOptionProperty.szCFRuleTimePeriod = "yesterday";
				break;
			case "today":
				sheetCF.containFormatOptionProperty.szCFRuleTimePeriod = "today";
				break;
			case "tomorrow":
				sheetCF.containFormatOptionProperty.szCFRuleTimePeriod = "tomorrow";
				break;
			case "last-week":
				sheetCF.containFormatOptionProperty.szCFRuleTimePeriod = "lastWeek";
				break;
			case "this-week":
				sheetCF.containFormatOptionProperty.szCFRuleTimePeriod = "thisWeek";
				break;
			case "next-week":
				sheetCF.containFormatOptionProperty.szCFRuleTimePeriod = "nextWeek";
				break;
			case "last-month":
				sheetCF.containFormatOptionProperty.szCFRuleTimePeriod = "lastMonth";
				break;
			case "this-month":
				sheetCF.containFormatOptionProperty.szCFRuleTimePeriod = "thisMonth";
				break;
			case "next-month":
				sheetCF.containFormatOptionProperty.szCFRuleTimePeriod = "nextMonth";
				break;
			case "seven-days":
				sheetCF.containFormatOptionProperty.szCFRuleTimePeriod = "last7Days";
				break;
		}
		return sheetCF;
	}

	/**
	 * Only the rule type differs between "duplicate" and "unique". An unknown sub-type keeps the
	 * rule type the object came with, but the colours and range are still set and the rule is
	 * still returned.
	 */
	private EV.SHEET_EDIT_C_F setDuplicateValue(String subType) {
		EV.SHEET_EDIT_C_F sheetCF = setSelectedCellRange();
		if (sheetCF == null) return null;

		sheetCF.dupUniqueProperty.nBorderColor = BORDER_COLOR;
		sheetCF.dupUniqueProperty.nFillColor = FILL_COLOR;
		sheetCF.dupUniqueProperty.nTextColor = TEXT_COLOR;

		switch (subType) {
			case "duplicate":
				sheetCF.eRuleType = 9;
				break;
			case "unique":
				sheetCF.eRuleType = 18;
				break;
		}
		return sheetCF;
	}

	/**
	 * Returns the engine's rule object with its target range set to the current selection, copying
	 * the row and column bounds and the four edge fields. It returns null when either the rule
	 * object or the cell info is missing, and every builder passes that null on to fire.
	 */
	private EV.SHEET_EDIT_C_F setSelectedCellRange() {
		EV.SHEET_EDIT_C_F sheetCF = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetEditCF();
		if (sheetCF == null) return null;

		EV.SHEET_CELL_INFO cellInfo = evInterface.IGetCellInfo();
		if (cellInfo == null) return null;

		sheetCF.tCFtargetRuleRange.nRow1 = cellInfo.tSelectedRange.nRow1;
		sheetCF.tCFtargetRuleRange.nCol1 = cellInfo.tSelectedRange.nCol1;
		sheetCF.tCFtargetRuleRange.nRow2 = cellInfo.tSelectedRange.nRow2;
		sheetCF.tCFtargetRuleRange.nCol2 = cellInfo.tSelectedRange.nCol2;
		sheetCF.tCFtargetRuleRange.nLeft = cellInfo.tSelectedRange.nLeft;
		sheetCF.tCFtargetRuleRange.nTop = cellInfo.tSelectedRange.nTop;
		sheetCF.tCFtargetRuleRange.nRight = cellInfo.tSelectedRange.nRight;
		sheetCF.tCFtargetRuleRange.nBottom = cellInfo.tSelectedRange.nBottom;

		return sheetCF;
	}

}
