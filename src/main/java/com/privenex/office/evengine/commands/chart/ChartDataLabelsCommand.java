/*
 * Reports and changes where data labels sit on the selected chart, using the engine interface
 * passed to the constructor. fetch reads the chart's main and sub type and the current label
 * settings, turns the main type into a name and builds the list of label positions that chart kind
 * offers. fire writes a chosen position back with IChartDataLabelModify. canUse picks the item
 * status from the flag and the chart's main type. Each engine read that gives null ends the call
 * with an empty result, so partial data is never sent.
 */
package com.privenex.office.evengine.commands.chart;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import java.util.ArrayList;

import app.editor.shape.ObjectControllerType;

public class ChartDataLabelsCommand extends EvCommand {
	private EvInterface evInterface;

	public ChartDataLabelsCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult fetch(Bundle args) {
		// Three lookups can end this call early: no chart, no label info, or a main type that
		// getChartType does not know (10 or 11, for example). Each of these returns
		// ActionResult.empty().
		EV.CHART_DATA chartData = evInterface.IGetChartInfo(true);
		if(chartData == null)
			return ActionResult.empty();

		EV.CHART_DATALABEL dataLabel = evInterface.IGetChartDataLabelInfo();
		if(dataLabel == null)
			return ActionResult.empty();

		String type = getChartType(chartData.nMainType);
		if(type == null)
			return ActionResult.empty();

		Bundle result = new Bundle();
		result.putString("type", type);
		// The list depends on both types: main type 0 with sub type 2 gives type "column" and
		// sub-type [hide, center, inside, axes-side].
		result.putStringArrayList("sub-type", getChartDataLabelType(chartData.nMainType, chartData.nSubType));
		// value is the raw engine label position, the same number fire accepts under the key
		// "type".
		result.putInt("value", dataLabel.nLabelPos);
		return ActionResult.ofFlaggedData(result);
	}

	@Override
	public ActionResult fire(Bundle args) {
		int value = args.getInt("type");
		short typeValue = (short) value;
		EV.CHART_DATALABEL dataLabel = evInterface.IGetChartDataLabelInfo();
		if(dataLabel == null)
			return ActionResult.empty();

		// OR-ing 4 sets that one show-option bit and keeps the other bits exactly as the engine
		// reported them.
		dataLabel.nShowOption |= 4;
		
		// The separator position is reset to 0 on every change, and the label position is stored
		// in the local record as well as passed directly below.
		dataLabel.nSeperatePos = 0;
		dataLabel.nLabelPos = typeValue;
		evInterface.IChartDataLabelModify(dataLabel.nFlag, typeValue, dataLabel.bEnableNumFmt, dataLabel.nDecPlaces, dataLabel.nNegativeType, dataLabel.nShowOption, 0);
		return ActionResult.flaggedEmpty();
	}

	@Override
	public ActionResult canUse(int flag, ObjectControllerType objectControllerType) {

		// Only flag 8 with a readable chart can get NOT_FOUND, and only when the main type is not
		// surface; every other path, including a null chart, returns DISABLED.
		if(flag == 8) {
			EV.CHART_DATA chartData = evInterface.IGetChartInfo(true);
			if(chartData != null) {
				if(chartData.nMainType != 8) {	// Surface 차트는 제외
					return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
				} else {
					return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
				}
			}
		} else {
			return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
		}

		return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
	}

	private String getChartType(int type) {
		switch(type) {
			case 0:
				return "column";
			case 1:
				return "bar";
			case 2:
				return "pie";
			case 3:
				return "line";
			case 4:
				return "scatter";
			case 5:
				return "area";
			case 6:
				return "doughnut";
			case 7:
				return "radar";
			case 8:
				return "surface";
			case 9:
				return "bubble";
			case 12:
				return "stock";
		}

		return null;
	}

	// type uses the same numbering as getChartType()
	private ArrayList<String> getChartDataLabelType(int type, int subType) {
		ArrayList<String> subTypes = new ArrayList<String>();
		switch(type) {
			case 0:
				return getColumnChartDataLabels(subType);
			case 1:
				return getBarChartDataLabels(subType);
			case 2:
				subTypes.clear();
				subTypes.add("hide");
				subTypes.add("center");
				subTypes.add("inside");
				subTypes.add("outside");
				break;
			case 3:
				return getLineChartDataLabels(subType);
			case 4:
				subTypes.clear();
				subTypes.add("hide");
				subTypes.add("center");
				subTypes.add("left");
				subTypes.add("right");
				subTypes.add("top");
				subTypes.add("bottom");
				break;
			case 5:
				return getAreaChartDataLabels(subType);
			case 6:
				subTypes.clear();
				subTypes.add("hide");
				break;
			case 7:
				subTypes.clear();
				subTypes.add("hide");
				subTypes.add("show");
				break;
			case 8:
				break;
			case 9:
				subTypes.clear();
				subTypes.add("hide");
				subTypes.add("center");
				subTypes.add("left");
				subTypes.add("right");
				subTypes.add("top");
				subTypes.add("bottom");
				break;
			case 12:
				subTypes.clear();
				subTypes.add("hide");
				subTypes.add("show");
				break;
		}

		return subTypes;
	}

	private ArrayList<String> getColumnChartDataLabels(int type) {
		ArrayList<String> subTypes = new ArrayList<String>();
		// Sub types 1 to 7 are handled; any other sub type, including 0, returns an empty list.
		switch (type) {
			case 1:
				subTypes.add("hide");
				subTypes.add("center");
				subTypes.add("inside");
				subTypes.add("axes-side");
				subTypes.add("outside");
				break;
			case 2:
			case 3:
				subTypes.add("hide");
				subTypes.add("center");
				subTypes.add("inside");
				subTypes.add("axes-side");
				break;
			case 4:
			case 5:
			case 6:
			case 7:
				subTypes.add("hide");
				break;
		}

		return subTypes;
	}

	private ArrayList<String> getBarChartDataLabels(int type) {
		ArrayList<String> subTypes = new ArrayList<String>();
		// Same table as for columns, except that only sub types 4 to 6 reduce to hide, so sub type
		// 7 returns an empty list.
		switch (type) {
			case 1:
				subTypes.add("hide");
				subTypes.add("center");
				subTypes.add("inside");
				subTypes.add("axes-side");
				subTypes.add("outside");
				break;
			case 2:
			case 3:
				subTypes.add("hide");
				subTypes.add("center");
				subTypes.add("inside");
				subTypes.add("axes-side");
				break;
			case 4:
			case 5:
			case 6:
				subTypes.add("hide");
				break;
		}

		return subTypes;
	}

	private ArrayList<String> getLineChartDataLabels(int type) {
		ArrayList<String> subTypes = new ArrayList<String>();
		// Sub types 1 to 6 offer the full positioned set, 7 offers only hide, and anything else
		// returns an empty list.
		switch (type) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				subTypes.add("hide");
				subTypes.add("center");
				subTypes.add("left");
				subTypes.add("right");
				subTypes.add("top");
				subTypes.add("bottom");
				break;

			case 7:
				subTypes.add("hide");
				break;
		}

		return subTypes;
	}

	private ArrayList<String> getAreaChartDataLabels(int type) {
		ArrayList<String> subTypes = new ArrayList<String>();
		// Sub type 4 is the only one limited to hide; 1 to 3, 5 and 6 offer hide and show, and
		// others get nothing.
		switch (type) {
			case 1:
			case 2:
			case 3:
			case 5:
			case 6:
				subTypes.add("hide");
				subTypes.add("show");
				break;

			case 4:
				subTypes.add("hide");
				break;
		}

		return subTypes;
	}


}
