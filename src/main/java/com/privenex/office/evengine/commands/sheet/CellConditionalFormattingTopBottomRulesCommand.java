/*
 * Builds a top/bottom or average conditional-formatting rule for the selected cells and submits it
 * through ISetSheetEditCF. fire takes "type" and the first element of the "value" array. setRules
 * sends the four rank types to setTopBottomRules and the two average types to setAverageRules.
 * Both builders start from setSelectedCellRange, apply the shared colours to their own property
 * block, and set the rule flags. A null engine object or an unrecognised type makes fire return an
 * empty result with nothing applied.
 */
package com.privenex.office.evengine.commands.sheet;

import android.graphics.Color;
import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class CellConditionalFormattingTopBottomRulesCommand extends EvCommand {

	private EvInterface evInterface;
	private final int BORDER_COLOR = Color.parseColor("#00000000");
	private final int FILL_COLOR = Color.parseColor("#FFCEC7FF");
	private final int TEXT_COLOR = Color.parseColor("#FF06009C");

	public CellConditionalFormattingTopBottomRulesCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult fire(Bundle parameters) {
		EV.SHEET_EDIT_CFS_INFO sheetEditCFS = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetEditCFSInfo();
		if (sheetEditCFS == null) return ActionResult.empty();

		// These are set before the rule exists, so they remain changed when fire later returns
		// empty. The size of 1 matches the one-element pCFList.
		sheetEditCFS.nCfListSize = 1;
		sheetEditCFS.nEditOption = 1;

		String type = parameters.getString("type");
		// Only the first element of the "value" array is ever used.
		String value = parameters.containsKey("value") ? parameters.getStringArray("value")[0] : "";
		EV.SHEET_EDIT_C_F sheetCF = setRules(type, value);
		if (sheetCF == null) return ActionResult.empty();

		sheetEditCFS.pCFList = new EV.SHEET_EDIT_C_F[] {sheetCF};
		evInterface.ISetSheetEditCF(sheetEditCFS);

		return ActionResult.flaggedEmpty();
	}

	private EV.SHEET_EDIT_C_F setRules(String type, String value) {
		switch (type) {
			case "top-ten-items":
			case "top-ten-percent":
			case "bottom-ten-items":
			case "bottom-ten-percent":
				return setTopBottomRules(type, value);
			case "above-average":
			case "below-average":
				return setAverageRules(type, value);
		}

		// This is reached for any type outside the six cases, so fire returns empty without
		// calling ISetSheetEditCF.
		return null;
	}

	/**
	 * All four cases use rule type 17 and differ only in two flags. bBottom is false for the top
	 * cases and true for the bottom ones, and bPercent is true only for the percent cases. value
	 * must parse as an integer, for example "10" gives nRank 10 for both "top-ten-items" and
	 * "top-ten-percent".
	 */
	private EV.SHEET_EDIT_C_F setTopBottomRules(String type, String value) {
		EV.SHEET_EDIT_C_F sheetCF = setSelectedCellRange();
		if (sheetCF == null) return null;

		sheetCF.top10Property.nBorderColor = BORDER_COLOR;
		sheetCF.top10Property.nFillColor = FILL_COLOR;
		sheetCF.top10Property.nTextColor = TEXT_COLOR;

		switch (type) {
			// 상위 항목
			case "top-ten-items":
				sheetCF.eRuleType = 17;
				sheetCF.top10Property.nRank = Integer.parseInt(value);
				sheetCF.top10Property.bBottom = false;
				sheetCF.top10Property.bPercent = false;
				break;
			// 상위 항목 백분율
			case "top-ten-percent":
				sheetCF.eRuleType = 17;
				sheetCF.top10Property.nRank = Integer.parseInt(value);
				sheetCF.top10Property.bBottom = false;
				sheetCF.top10Property.bPercent = true;
				break;
			// 하위 항목
			case "bottom-ten-items":
				sheetCF.eRuleType = 17;
				sheetCF.top10Property.nRank = Integer.parseInt(value);
				sheetCF.top10Property.bBottom = true;
				sheetCF.top10Property.bPercent = false;
				break;
			// 하위 항목 백분율
			case "bottom-ten-percent":
				sheetCF.eRuleType = 17;
				sheetCF.top10Property.nRank = Integer.parseInt(value);
				sheetCF.top10Property.bBottom = true;
				sheetCF.top10Property.bPercent = true;
				break;
		}

		return sheetCF;
	}

	/**
	 * Both cases use rule type 1, a zero nStdDev and bEqualAverage false. Only bAboveAverage
	 * differs: it is true for above-average and false for below-average.
	 */
	private EV.SHEET_EDIT_C_F setAverageRules(String type, String value) {
		EV.SHEET_EDIT_C_F sheetCF = setSelectedCellRange();
		if (sheetCF == null) return null;

		sheetCF.aboveAverageProperty.nBorderColor = BORDER_COLOR;
		sheetCF.aboveAverageProperty.nFillColor = FILL_COLOR;
		sheetCF.aboveAverageProperty.nTextColor = TEXT_COLOR;

		switch (type) {
			// 평균보다 큼
			case "above-average":
				sheetCF.eRuleType = 1;
				sheetCF.aboveAverageProperty.nStdDev = 0;
				sheetCF.aboveAverageProperty.bAboveAverage = true;
				sheetCF.aboveAverageProperty.bEqualAverage = false;
				break;
			// 평균보다 작음
			case "below-average":
				sheetCF.eRuleType = 1;
				sheetCF.aboveAverageProperty.nStdDev = 0;
				sheetCF.aboveAverageProperty.bAboveAverage = false;
				sheetCF.aboveAverageProperty.bEqualAverage = false;
				break;
		}
		return sheetCF;
	}

	/**
	 * Copies the selection's row, column and edge bounds into the rule's target range. It returns
	 * null if the rule object or the cell info is missing.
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
