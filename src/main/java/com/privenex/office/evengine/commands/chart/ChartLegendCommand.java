/*
 * Reads and sets where the selected chart's legend sits. fetch turns the engine's nLegend number
 * into a position name. fire turns a name back into that number and resubmits the whole chart
 * record with IChartCreateModify.
 */
package com.privenex.office.evengine.commands.chart;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ChartLegendCommand extends EvCommand {
	private EvInterface evInterface;

	public ChartLegendCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult canUse(int flag, ObjectControllerType objectControllerType) {
		// Flag 8 alone gives NOT_FOUND; the chart itself is not checked here.
		if(flag == 8)
			return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());

		return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
	}

	@Override
	public ActionResult fetch(Bundle args) {
		EV.CHART_DATA chartData = evInterface.IGetChartInfo(true);
		if(chartData == null)
			return ActionResult.empty();

		Bundle result = new Bundle();
		// The codes are 0 none, 1 left, 2 top, 3 right and 4 bottom; any other code leaves "type"
		// unset but still returns flagged data.
		switch(chartData.nLegend) {
			case 0:
				result.putString("type", "none");
				break;
			case 4:
				result.putString("type", "bottom");
				break;
			case 3:
				result.putString("type", "right");
				break;
			case 2:
				result.putString("type", "top");
				break;
			case 1:
				result.putString("type", "left");
				break;
		}
		return ActionResult.ofFlaggedData(result);
	}

	@Override
	public ActionResult fire(Bundle args) {
		String legend = args.getString("type");
		if(TextUtils.isEmpty(legend))
			return ActionResult.empty();

		EV.CHART_DATA chartData = evInterface.IGetChartInfo(true);
		if(chartData == null)
			return ActionResult.empty();

		// An unknown name returns empty before anything is modified, so the engine is only called
		// with one of the five codes.
		switch(legend) {
			case "none":
				chartData.nLegend = 0;
				break;
			case "bottom":
				chartData.nLegend = 4;
				break;
			case "left":
				chartData.nLegend = 1;
				break;
			case "right":
				chartData.nLegend = 3;
				break;
			case "top":
				chartData.nLegend = 2;
				break;
			default:
				return ActionResult.empty();
		}
		evInterface.IChartCreateModify(16, chartData, true, false);
		return ActionResult.flaggedEmpty();
	}
}
