/*
 * Reports the selected chart's main type as a name string under "type", using the same names as
 * the data-label command; fire does nothing and returns null.
 */
package com.privenex.office.evengine.commands.chart;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;

public class ChartElementCommand extends EvCommand {
	private EvInterface evInterface;
	
	public ChartElementCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}
	
	@Override
	public ActionResult fetch(Bundle args) {
		// The argument passed to IGetChartInfo follows EvCommandManager.isWordSlide() rather than
		// the fixed true the other chart commands pass.
		EV.CHART_DATA chartData = evInterface.IGetChartInfo(EvCommandManager.isWordSlide());
		
		Bundle result = new Bundle();
		result.putString("type", getChartTypeCommandValue(chartData.nMainType));
		return ActionResult.ofFlaggedData(result);
	}
	
	@Override
	public ActionResult fire(Bundle args) {
		
		return null;
	}
	
	private String getChartTypeCommandValue(int type) {
		// Unlisted main types, such as 10 or 11, keep the default "none".
		String value = "none";
		
		switch(type) {
			case 0:
				value = "column";
				break;
			case 1:
				value = "bar";
				break;
			case 2:
				value = "pie";
				break;
			case 3:
				value = "line";
				break;
			case 4:
				value = "scatter";
				break;
			case 5:
				value = "area";
				break;
			case 6:
				value = "doughnut";
				break;
			case 7:
				value = "radar";
				break;
			case 8:
				value = "surface";
				break;
			case 9:
				value = "bubble";
				break;
			case 12:
				value = "stock";
				break;
		}
		
		return value;
	}
}
