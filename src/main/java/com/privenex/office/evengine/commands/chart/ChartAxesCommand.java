/*
 * Reports and toggles whether the selected chart shows its horizontal and vertical axes, kept as
 * flag 2 in entries 0 and 1 of the engine's axes info array. canUse enables the command only for
 * object type 8 whose chart main type is not 2 or 6. fetch lists which axis switches apply to the
 * main type, then reads their current state. fire reads a fresh axes record, rewrites the two
 * flags and sends every field of that record back through IChartAxesModify.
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

public class ChartAxesCommand extends EvCommand {

	private EvInterface evInterface;

	public ChartAxesCommand(final EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult canUse(final int text_type, final ObjectControllerType type) {
		ItemStatus result = ItemStatus.DISABLED;
		// If the chart data is null, or its main type is 2 or 6, the status stays DISABLED.
		if (text_type == 8) {
			EV.CHART_DATA mChartData = this.evInterface.IGetChartInfo(true);
			// pie (2) and doughnut (6) charts have no axes
			if (mChartData != null && mChartData.nMainType != 2 && mChartData.nMainType != 6) {
				result = ItemStatus.NOT_FOUND;
			}
		}
		// The status goes back as its enum ordinal, not as the enum itself.
		return ActionResult.ofCode(result.ordinal());
	}

	@Override
	public ActionResult fetch(final Bundle args) {
		final EV.CHART_DATA mChartData = this.evInterface.IGetChartInfo(true);
		if (mChartData == null) {
			return ActionResult.empty();
		}

		final Bundle data = new Bundle();
		final ArrayList<String> on = new ArrayList<>();

		// The "on" list names the axis switches that apply. Main types 0, 1, 3, 4, 5, 8, 9 and 12
		// get both, 7 gets only vertical, and 2 and 6 get none. Any other type returns an empty
		// result with no data.
		switch (mChartData.nMainType) {
			case 12: // stock
				on.add("horizontal");
				on.add("vertical");
				break;
			case 0:
			case 1:
			case 3:
			case 5:
			case 8:
			case 9:
				on.add("horizontal");
				on.add("vertical");
				break;
			case 4: // scatter
				on.add("horizontal");
				on.add("vertical");
				break;
			case 2: // pie
			case 6: // doughnut
				break;
			case 7: // radar
				on.add("vertical");
				break;
			default:
				return ActionResult.empty();
		}
		data.putStringArrayList("on", on);

		final EV.CHART_AXES axes = this.evInterface.IGetChartAxesInfo();
		if (axes == null) {
			return ActionResult.empty();
		}

		// Entry 0 holds the horizontal axis and entry 1 the vertical. Flag 2 in each entry decides
		// the reported boolean.
		if (EvCommandManager.hasAttribute(axes.bAxesInfo[0], 2L)) {
			data.putBoolean("horizontal", true);
		} else {
			data.putBoolean("horizontal", false);
		}

		if (EvCommandManager.hasAttribute(axes.bAxesInfo[1], 2L)) {
			data.putBoolean("vertical", true);
		} else {
			data.putBoolean("vertical", false);
		}

		return ActionResult.ofFlaggedData(data);
	}

	@Override
	public ActionResult fire(final Bundle args) {
		// Bundle.getBoolean returns false for a missing key, so an absent key turns that axis off.
		final boolean horizontal = args.getBoolean("horizontal");
		final boolean vertical = args.getBoolean("vertical");

		final EV.CHART_AXES axes = this.evInterface.IGetChartAxesInfo();
		if (axes == null) {
			return ActionResult.empty();
		}

		if (horizontal) {
			// OR sets only flag 2, and AND with ~2 clears only that flag, so the entry's other
			// bits survive. For example, 7 & ~2 gives 5.
			axes.bAxesInfo[0] |= 2;
		} else {
			axes.bAxesInfo[0] &= ~2;
		}
		if (vertical) {
			axes.bAxesInfo[1] |= 2;
		} else {
			axes.bAxesInfo[1] &= ~2;
		}

		// The other fields are passed back as they were read, so only the two edited flags differ
		// from the engine's record.
		evInterface.IChartAxesModify(axes.nChart, axes.bExistAxes, axes.bAxesInfo, axes.nAlignment,
				axes.bScaleInfo, axes.dLogBase, axes.nUnitIndex, axes.bHasMinusValue);
		return ActionResult.flaggedEmpty();
	}
}
