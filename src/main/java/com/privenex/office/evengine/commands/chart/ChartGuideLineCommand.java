/*
 * Shows and toggles the major and minor grid lines of the selected chart's axes. fetch reports
 * under "on" which grid line kinds the chart's main type supports, and whether each is currently
 * on, read from bits of bAxesInfo. fire sets or clears those same bits and writes the whole axes
 * record back with IChartAxesModify. In both methods, index 0 of bAxesInfo drives the vertical
 * lines and index 1 the horizontal ones.
 */
package com.privenex.office.evengine.commands.chart;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;

import java.util.ArrayList;

import app.editor.shape.ObjectControllerType;

public class ChartGuideLineCommand extends EvCommand {
	private EvInterface evInterface;

	public ChartGuideLineCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult canUse(int flag, ObjectControllerType objectControllerType) {

		// NOT_FOUND is returned only for flag 8 with a readable chart that is not pie or doughnut;
		// all other cases, a null chart included, return DISABLED.
		if(flag == 8) {
			EV.CHART_DATA chartData = evInterface.IGetChartInfo(true);
			if(chartData != null) {
				// pie and doughnut charts have no grid lines
				if(chartData.nMainType != 2 && chartData.nMainType != 6) {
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

	@Override
	public ActionResult fetch(Bundle args) {
		EV.CHART_DATA chartData = evInterface.IGetChartInfo(true);
		if(chartData == null)
			return ActionResult.empty();

		EV.CHART_AXES chartAxes = evInterface.IGetChartAxesInfo();
		if(chartAxes == null)
			return ActionResult.empty();

		Bundle result = new Bundle();
		ArrayList<String> gridLineTypes = new ArrayList<String>();

		// Radar (7) offers only horizontal lines, pie and doughnut offer none, and an unknown main
		// type ends with an empty result instead of a list.
		switch(chartData.nMainType) {
			case 2:
			case 6:
				break;
			case 0:
			case 1:
			case 3:
			case 4:
			case 5:
			case 8:
			case 9:
			case 12:
				gridLineTypes.add("horizontal");
				gridLineTypes.add("horizontal-minor");
				gridLineTypes.add("vertical");
				gridLineTypes.add("vertical-minor");
				break;
			case 7:
				gridLineTypes.add("horizontal");
				gridLineTypes.add("horizontal-minor");
				break;
			default:
				return ActionResult.empty();
		}

		result.putStringArrayList("on", gridLineTypes);

		// Bit 8 marks major grid lines and bit 256 minor ones, so a value of 0x108 at index 0
		// reports both vertical and vertical-minor as true.
		if(EvCommandManager.hasAttribute(chartAxes.bAxesInfo[0], 8L)) {
			result.putBoolean("vertical", true);
		} else
			result.putBoolean("vertical", false);

		if(EvCommandManager.hasAttribute(chartAxes.bAxesInfo[1], 8L)) {
			result.putBoolean("horizontal", true);
		} else
			result.putBoolean("horizontal", false);

		if(EvCommandManager.hasAttribute(chartAxes.bAxesInfo[0], 256L)) {
			result.putBoolean("vertical-minor", true);
		} else
			result.putBoolean("vertical-minor", false);

		if(EvCommandManager.hasAttribute(chartAxes.bAxesInfo[1], 256L)) {
			result.putBoolean("horizontal-minor", true);
		} else
			result.putBoolean("horizontal-minor", false);

		return ActionResult.ofFlaggedData(result);
	}

	@Override
	public ActionResult fire(Bundle args) {
		// Missing keys read as false, so any option the caller does not send clears its bit below.
		boolean horizontal = args.getBoolean("horizontal");
		boolean horizontalMinor = args.getBoolean("horizontal-minor");
		boolean vertical = args.getBoolean("vertical");
		boolean verticalMinor = args.getBoolean("vertical-minor");

		EV.CHART_AXES chartAxes = evInterface.IGetChartAxesInfo();
		if(chartAxes == null)
			return ActionResult.empty();

		// 0x100 here is the same bit as 256L in fetch; for example, index 1 at 0x109 with
		// horizontal false becomes 0x101.
		if(horizontal)
			chartAxes.bAxesInfo[1] |= 8;
		else
			chartAxes.bAxesInfo[1] &= ~8;

		if(horizontalMinor)
			chartAxes.bAxesInfo[1] |= 0x100;
		else
			chartAxes.bAxesInfo[1] &= ~0x100;

		if(vertical)
			chartAxes.bAxesInfo[0] |= 8;
		else
			chartAxes.bAxesInfo[0] &= ~8;

		// After this last bit change, the whole axes record is written back with every other field
		// as it was read, so only the grid bits change.
		if(verticalMinor)
			chartAxes.bAxesInfo[0] |= 0x100;
		else
			chartAxes.bAxesInfo[0] &= ~0x100;

		// 차트에 Modify
		evInterface.IChartAxesModify(chartAxes.nChart, chartAxes.bExistAxes, chartAxes.bAxesInfo, chartAxes.nAlignment,
						chartAxes.bScaleInfo, chartAxes.dLogBase, chartAxes.nUnitIndex, chartAxes.bHasMinusValue);
		return ActionResult.flaggedEmpty();
	}
}
