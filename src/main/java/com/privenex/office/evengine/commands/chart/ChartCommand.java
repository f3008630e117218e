/*
 * Turns a chart type name from args into a numeric main and sub type, then either changes the
 * selected chart's type or inserts a new chart. fire resets both type fields to -1 and runs every
 * setChart*TypeData parser in turn. Each parser matches only its own names and the names do not
 * overlap, so at most one of them writes the fields. If no name matched, the command returns an
 * empty result and calls nothing. The names are the ones ChartBorderCommand reports for each type
 * pair.
 */
package com.privenex.office.evengine.commands.chart;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class ChartCommand extends EvCommand {

	private EvInterface evInterface;

	/**
	 * TYPE_NONE marks a name that no parser recognised.
	 */
	private final int TYPE_NONE = -1;
	/**
	 * These fields carry the parsed type from the parsers back to fire. They live on the instance,
	 * so they keep their values between calls until fire resets them.
	 */
	private int mMainType = TYPE_NONE;
	private int mSubType = TYPE_NONE;
	/**
	 * Passed to CHART_DATA.Set for every newly created chart.
	 */
	private final int STYLE_ID = 2;

	public ChartCommand(final EvInterface evInterface) {
		this.evInterface = evInterface;
	}

    /**
     * Each title getter reads the current chart info and returns "" in place of a null string.
     */
    private String getChartTitle() {
        String chart_title = evInterface.IGetChartInfo(true).szTitle;
        return chart_title != null ? chart_title : "";
    }

    private String getXAxisTitle() {
        String x_axis = evInterface.IGetChartInfo(true).szXAxisTitle;
        return x_axis != null ? x_axis : "";
    }

    private String getYAxisTitle() {
        String y_axis = evInterface.IGetChartInfo(true).szYAxisTitle;
        return y_axis != null ? y_axis : "";
    }

	/**
	 * A name this parser does not know leaves both fields untouched, so it does not override
	 * another parser's match.
	 */
	private void setChartAreaTypeData(final String type)  {
		switch (type) {
			case "area":
				mMainType = 5;
				mSubType = 1;
				break;
			case "stacked-area":
				mMainType = 5;
				mSubType = 2;
				break;
			case "100%-stacked-area":
				mMainType = 5;
				mSubType = 3;
				break;
			case "3d-area":
				mMainType = 5;
				mSubType = 4;
				break;
			case "3d-stacked-area":
				mMainType = 5;
				mSubType = 5;
				break;
			case "3d-100%-stacked-area":
				mMainType = 5;
				mSubType = 6;
				break;
		}
	}

	private void setChartBarTypeData(final String type) {
		switch (type) {
			case "clustered-bar":
				mMainType = 1;
				mSubType = 1;
				break;
			case "stacked-bar":
				mMainType = 1;
				mSubType = 2;
				break;
			case "100%-stacked-bar":
				mMainType = 1;
				mSubType = 3;
				break;
			case "3d-clustered-bar":
				mMainType = 1;
				mSubType = 4;
				break;
			case "3d-stacked-bar":
				mMainType = 1;
				mSubType = 5;
				break;
			case "3d-100%-stacked-bar":
				mMainType = 1;
				mSubType = 6;
				break;
		}
	}

	private void setChartBubbleTypeData(final String type) {
		switch (type) {
			case "bubble":
				mMainType = 9;
				mSubType = 1;
				break;
			case "bubble-with-3d-effect":
				mMainType = 9;
				mSubType = 2;
				break;
		}
	}

	private void setChartColumnTypeData(final String type) {
		switch (type) {
			case "clustered-column":
				mMainType = 0;
				mSubType = 1;
				break;
			case "stacked-column":
				mMainType = 0;
				mSubType = 2;
				break;
			case "100%-stacked-column":
				mMainType = 0;
				mSubType = 3;
				break;
			case "3d-clustered-column":
				mMainType = 0;
				mSubType = 4;
				break;
			case "3d-stacked-column":
				mMainType = 0;
				mSubType = 5;
				break;
			case "3d-100%-stacked-column":
				mMainType = 0;
				mSubType = 6;
				break;
			case "3d-column":
				mMainType = 0;
				mSubType = 7;
				break;
		}
	}

	private void setChartLineTypeData(final String type) {
		switch (type) {
			case "line":
				mMainType = 3;
				mSubType = 1;
				break;
			case "stacked-line":
				mMainType = 3;
				mSubType = 2;
				break;
			case "100%-stacked-line":
				mMainType = 3;
				mSubType = 3;
				break;
			case "line-with-markers":
				mMainType = 3;
				mSubType = 4;
				break;
			case "stacked-line-with-markers":
				mMainType = 3;
				mSubType = 5;
				break;
			case "100%-stacked-line-with-markers":
				mMainType = 3;
				mSubType = 6;
				break;
			case "3d-line":
				mMainType = 3;
				mSubType = 7;
				break;
		}
	}

	/**
	 * Pie and doughnut share one parser. Doughnut always gets sub type 1, and pie's numbering
	 * skips 4 and 5.
	 */
	private void setChartPieOrDoughnutTypeData(final String type)  {
		switch (type) {
			case "pie":
				mMainType = 2;
				mSubType = 1;
				break;
			case "3d-pie":
				mMainType = 2;
				mSubType = 2;
				break;
			case "bar of pie":
				mMainType = 2;
				mSubType = 6;
				break;
			case "pie of pie":
				mMainType = 2;
				mSubType = 3;
				break;
			case "doughnut":
				mMainType = 6;
				mSubType = 1;
				break;
		}
	}


	private void setChartRadarTypeData(final String type) {
		switch (type) {
			case "radar":
				mMainType = 7;
				mSubType = 1;
				break;
			case "radar-with-marker":
				mMainType = 7;
				mSubType = 2;
				break;
			case "filled-radar":
				mMainType = 7;
				mSubType = 3;
				break;
		}
	}

	/**
	 * The sub types follow the same non-sequential numbering that ChartBorderCommand uses, with
	 * smooth-with-markers as 2 and smooth alone as 3.
	 */
	private void setChartScatterTypeData(final String type) {
		switch (type) {
			case "scatter":
				mMainType = 4;
				mSubType = 1;
				break;
			case "scatter-with-smooth-lines-and-markers":
				mMainType = 4;
				mSubType = 2;
				break;
			case "scatter-with-straight-lines-and-markers":
				mMainType = 4;
				mSubType = 4;
				break;
			case "scatter-with-smooth-lines":
				mMainType = 4;
				mSubType = 3;
				break;
			case "scatter-with-straight-lines":
				mMainType = 4;
				mSubType = 5;
				break;
		}
	}


	/**
	 * 2 is open-high-low-close and 3 is volume-high-low-close, matching the reverse mapping in
	 * ChartBorderCommand.
	 */
	private void setChartStockTypeData(final String type) {
		switch (type) {
			case "high-low-close":
				mMainType = 12;
				mSubType = 1;
				break;
			case "volume-high-low-close-stock":
				mMainType = 12;
				mSubType = 3;
				break;
			case "open-high-low-close-stock":
				mMainType = 12;
				mSubType = 2;
				break;
			case "volume-open-high-low-close-stock":
				mMainType = 12;
				mSubType = 4;
				break;
		}
	}

	private void setChartSurfaceTypeData(final String type) {
		switch (type) {
			case "3d-surface":
				mMainType = 8;
				mSubType = 1;
				break;
			case "3d-wire-frame-surface":
				mMainType = 8;
				mSubType = 2;
				break;
			case "contour":
				mMainType = 8;
				mSubType = 3;
				break;
			case "wire-frame-contour":
				mMainType = 8;
				mSubType = 4;
				break;
		}
	}

	@Override
	public ActionResult fire(final Bundle args) {
		final String type = args.getString("type");
		final int object_type = args.getInt("object-type");

		// Without this reset, an unknown name would reuse the type left over from the previous
		// call.
		mMainType = TYPE_NONE;
		mSubType = TYPE_NONE;

		// Example: "3d-line" matches only the line parser, giving main type 3 and sub type 7.
		// Every other parser leaves the fields alone.
		setChartColumnTypeData(type);

		setChartBarTypeData(type);

		setChartStockTypeData(type);

		setChartSurfaceTypeData(type);

		setChartRadarTypeData(type);

		setChartLineTypeData(type);

		setChartAreaTypeData(type);

		setChartPieOrDoughnutTypeData(type);

		setChartScatterTypeData(type);

		setChartBubbleTypeData(type);

		// An unrecognised name leaves both fields at -1, so nothing is sent to the engine.
		if (mMainType == TYPE_NONE || mSubType == TYPE_NONE) {
			return ActionResult.empty();
		}

		// Object types 8 and 13 modify the selected chart, passing 1 as the first argument. Every
		// other object type creates a new chart with -1.
		if (object_type == 8 || object_type == 13) {
			// modify the selected chart
			final EV.CHART_DATA mChartData = this.evInterface.IGetChartInfo(true);
			mChartData.nMainType = (short) mMainType;
			mChartData.nSubType = (short) mSubType;
			this.evInterface.IChartCreateModify(1, mChartData, true, false);
		} else {
			// create a new chart
			final EV.CHART_DATA mChartData = this.evInterface.EV().getNewChartData();
			// The new chart takes its titles from the current chart info, with null titles
			// replaced by "", along with the parsed type pair and STYLE_ID.
			mChartData.Set(mMainType, getChartTitle(), getXAxisTitle(), getYAxisTitle(),
							3, -1, mSubType, STYLE_ID, false);
			// Object type 18 also marks the new chart as a placeholder.
			if (object_type == 18) {
				mChartData.bPlaceHolder = 1;
			}
			// The last argument is true here and false in the modify branch, which is the only
			// other difference between the two calls.
			this.evInterface.IChartCreateModify(-1, mChartData, true, true);
		}
		return ActionResult.flaggedEmpty();
	}
}
