/*
 * Swaps rows and columns of the selected chart's data. It first requires the embedded sheet to be
 * read and a data region to be returned, and returns an empty result before IChartRowColChange if
 * either fails.
 */
package com.privenex.office.evengine.commands.chart;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class ChartChangeRowColCommand extends EvCommand {

	private EvInterface evInterface;

	public ChartChangeRowColCommand(final EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult fire(final Bundle args) {
		if(evInterface.IChartReadEmbededSheet() == false)
			return ActionResult.empty();  // Embedded Sheet 를 생성하지 못하였습니다.
		if( evInterface.IChartGetDataRegion() == null)
			return ActionResult.empty();  // Failed to Get Data Region
		// Both checks passed, so the swap runs and the result is flagged.
		evInterface.IChartRowColChange();
		return ActionResult.flaggedEmpty();
	}
}
