/*
 * Builds an icon-set conditional-formatting rule for the selected cells and submits it through
 * ISetSheetEditCF. fire sets the edit info's list size and edit option, asks setSheetEditCF for
 * the rule, and wraps it as the single list entry. setSheetEditCF copies the selected range, sets
 * the fields that every icon set shares, then fills thresholds and an icon type for one of three
 * styles. A null edit info, rule object or cell info makes fire return an empty result without
 * applying anything.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class CellConditionalFormattingIconSetCommand extends EvCommand {

	private EvInterface evInterface;
	/**
	 * Each threshold list has one entry fewer than the number in its style's name. The three-way
	 * arrows get two entries, the four traffic lights three, and the five circles four, for
	 * example 20, 40, 60 and 80.
	 */
	private final String[] THREE_WAY_ARROW_CF_RULE_VALUE = {"33", "67"};
	private final String[] FOUR_TRAFFIC_LIGHT_CF_RULE_VALUE = {"25", "50", "75"};
	private final String[] FIVE_TYPE_CIRCLE_CF_RULE_VALUE = {"20", "40", "60", "80"};

	public CellConditionalFormattingIconSetCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult fire(Bundle parameters) {
		EV.SHEET_EDIT_CFS_INFO sheetEditCFS = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetEditCFSInfo();
		if (sheetEditCFS == null) return ActionResult.empty();

		// These fields are set before the rule is built, so they stay changed even if a later step
		// returns empty. The size of 1 matches the single-element pCFList.
		sheetEditCFS.nCfListSize = 1;
		sheetEditCFS.nEditOption = 1;

		String type = parameters.getString("type");
		EV.SHEET_EDIT_C_F sheetCF = setSheetEditCF(type);
		if (sheetCF == null) return ActionResult.empty();

		sheetEditCFS.pCFList = new EV.SHEET_EDIT_C_F[] {sheetCF};
		evInterface.ISetSheetEditCF(sheetEditCFS);

		return ActionResult.flaggedEmpty();
	}

	private EV.SHEET_EDIT_C_F setSheetEditCF(String type) {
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

		// These fields are set for every type. Only the first two nCfvoType slots are shared,
		// because every style fills at least two thresholds.
		sheetCF.eRuleType = 12;
		sheetCF.cellValueBaseProperty.iconsetCustomAttr.bShowValue = true;
		sheetCF.cellValueBaseProperty.iconsetCustomAttr.nCfvoType1 = 5;
		sheetCF.cellValueBaseProperty.iconsetCustomAttr.nCfvoType2 = 5;
		
		// Each case raises its matching bIconsetGte flag and fills as many thresholds and
		// nCfvoType slots as its array holds. A type with no case keeps only the shared fields
		// above, and the rule is still returned and applied by fire.
		switch (type) {
			case "icon-set-5-type-circle":
				sheetCF.cellValueBaseProperty.iconsetCustomAttr.bIconsetGte4 = true;
				sheetCF.cellValueBaseProperty.iconsetCustomAttr.nCfvoType3 = 5;
				sheetCF.cellValueBaseProperty.iconsetCustomAttr.nCfvoType4 = 5;
				sheetCF.cellValueBaseProperty.iconsetCustomAttr.szCFRuleValue1 = FIVE_TYPE_CIRCLE_CF_RULE_VALUE[0];
				sheetCF.cellValueBaseProperty.iconsetCustomAttr.szCFRuleValue2 = FIVE_TYPE_CIRCLE_CF_RULE_VALUE[1];
				sheetCF.cellValueBaseProperty.iconsetCustomAttr.szCFRuleValue3 = FIVE_TYPE_CIRCLE_CF_RULE_VALUE[2];
				sheetCF.cellValueBaseProperty.iconsetCustomAttr.szCFRuleValue4 = FIVE_TYPE_CIRCLE_CF_RULE_VALUE[3];
				sheetCF.cellValueBaseProperty.iconsetCustomAttr.nIconType = 528;
				break;
			case "icon-set-3-way-arrow":
				sheetCF.cellValueBaseProperty.iconsetCustomAttr.bIconsetGte2 = true;
				sheetCF.cellValueBaseProperty.iconsetCustomAttr.szCFRuleValue1 = THREE_WAY_ARROW_CF_RULE_VALUE[0];
				sheetCF.cellValueBaseProperty.iconsetCustomAttr.szCFRuleValue2 = THREE_WAY_ARROW_CF_RULE_VALUE[1];
				sheetCF.cellValueBaseProperty.iconsetCustomAttr.nIconType = 513;
				break;
			case "icon-set-4-traffic-light":
				sheetCF.cellValueBaseProperty.iconsetCustomAttr.bIconsetGte3 = true;
				sheetCF.cellValueBaseProperty.iconsetCustomAttr.nCfvoType3 = 5;
				sheetCF.cellValueBaseProperty.iconsetCustomAttr.szCFRuleValue1 = FOUR_TRAFFIC_LIGHT_CF_RULE_VALUE[0];
				sheetCF.cellValueBaseProperty.iconsetCustomAttr.szCFRuleValue2 = FOUR_TRAFFIC_LIGHT_CF_RULE_VALUE[1];
				sheetCF.cellValueBaseProperty.iconsetCustomAttr.szCFRuleValue3 = FOUR_TRAFFIC_LIGHT_CF_RULE_VALUE[2];
				sheetCF.cellValueBaseProperty.iconsetCustomAttr.nIconType = 525;
				break;
		}
		return sheetCF;
	}
}
