/*
 * Reads and sets three border switches of the selected chart and reports the chart's type as a
 * name. The frame and image borders use IGetChartBorder and ISetChartBorder with index 0 and 1.
 * The data border is flag 1 of IGetChartEffect and can only be toggled through
 * IChartDataBorderModify. The private helpers turn a numeric main/sub type pair into the same type
 * names that ChartCommand parses back. For example, main 2 with sub 6 gives "bar of pie" here, and
 * that name maps back to 2/6 there. fire applies only one switch per call.
 */
package com.privenex.office.evengine.commands.chart;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ChartBorderCommand extends EvCommand {

	private EvInterface evInterface;

	public ChartBorderCommand(final EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	/**
	 * Sub types 2 to 6 have their own names, 1 gives "area", and anything else, such as 0 or 7,
	 * gives "none". The other per-type helpers follow the same pattern.
	 */
	private String getChartAreaTypeCommandValue(final int sub_type) {
        switch (sub_type) {
            case 2: return "stacked-area";
            case 3: return "100%-stacked-area";
            case 4: return "3d-area";
            case 5: return "3d-stacked-area";
            case 6: return "3d-100%-stacked-area";
        }
        return 1 == sub_type ? "area" : "none";
    }

    private String getChartBarTypeCommandValue(final int sub_type) {
        switch (sub_type) {
            case 2: return "stacked-bar";
            case 3: return "100%-stacked-bar";
            case 4: return "3d-clustered-bar";
            case 5: return "3d-stacked-bar";
            case 6: return "3d-100%-stacked-bar";
        }
        return 1 == sub_type ? "clustered-bar" : "none";
    }

    private String getChartBubbleTypeCommandValue(final int sub_type) {
        // Only sub types 1 and 2 are named for bubble charts.
        switch (sub_type) {
            case 2: return "bubble-with-3d-effect";
        }
        return 1 == sub_type ? "bubble" : "none";
    }

    private String getChartLineTypeCommandValue(final int sub_type) {
        switch (sub_type) {
            case 2: return "stacked-line";
            case 3: return "100%-stacked-line";
            case 4: return "line-with-markers";
            case 5: return "stacked-line-with-markers";
            case 6: return "100%-stacked-line-with-markers";
            case 7: return "3d-line";
        }
        return 1 == sub_type ? "line" : "none";
    }

    private String getChartPieTypeCommandValue(final int sub_type) {
        // Sub types 4 and 5 have no name here, so they fall through to "none".
        switch (sub_type) {
            case 2: return "3d-pie";
            case 6: return "bar of pie";
            case 3: return "pie of pie";
        }
        return 1 == sub_type ? "pie" : "none";
    }

    private String getChartRadarTypeCommandValue(final int sub_type) {
        // Radar has no fallback for 1. Sub types outside 1 to 3 give "none".
        switch (sub_type) {
            case 1: return "radar";
            case 2: return "radar-with-marker";
            case 3: return "filled-radar";
        }
        return "none";
    }

    private String getChartScatterTypeCommandValue(final int sub_type) {
        // The numbering does not follow name order. 2 is smooth lines with markers and 3 is smooth
        // lines alone, while 4 and 5 pair the same way for straight lines.
        switch (sub_type) {
            case 1: return "scatter";
            case 3: return "scatter-with-smooth-lines";
            case 2: return "scatter-with-smooth-lines-and-markers";
            case 5: return "scatter-with-straight-lines";
            case 4: return "scatter-with-straight-lines-and-markers";
        }
        return "none";
    }

    private String getChartStockTypeCommandValue(final int sub_type) {
        // 2 is open-high-low-close and 3 is volume-high-low-close, the reverse of the order the
        // names suggest.
        switch (sub_type) {
            case 1: return "high-low-close";
            case 3: return "volume-high-low-close-stock";
            case 2: return "open-high-low-close-stock";
            case 4: return "volume-open-high-low-close-stock";
        }
        return "none";
    }

    private String getChartSurfaceTypeCommandValue(final int sub_type) {
        switch (sub_type) {
            case 3: return "contour";
            case 4: return "wire-frame-contour";
            case 1: return "3d-surface";
            case 2: return "3d-wire-frame-surface";
        }
        return "none";
    }

    private String getChartTypeColumnCommandValue(final int sub_type) {
        switch (sub_type) {
            case 2: return "stacked-column";
            case 3: return "100%-stacked-column";
            case 4: return "3d-clustered-column";
            case 7: return "3d-column";
            case 5: return "3d-stacked-column";
            case 6: return "3d-100%-stacked-column";
        }
        return 1 == sub_type ? "clustered-column" : "none";
    }

    /**
     * Dispatches on the main type. Main type 6 gives "doughnut" whatever the sub type, and main
     * types with no case give "none". For example, (0, 4) gives "3d-clustered-column" and (3, 7)
     * gives "3d-line".
     */
    private String getChartTypeCommandValue(final int main_type, final int sub_type) {
        switch (main_type) {
            case 0:  return getChartTypeColumnCommandValue(sub_type);
            case 1:  return getChartBarTypeCommandValue(sub_type);
            case 2:  return getChartPieTypeCommandValue(sub_type);
            case 3:  return getChartLineTypeCommandValue(sub_type);
            case 5:  return getChartAreaTypeCommandValue(sub_type);
            case 6:  return "doughnut";
            case 7:  return getChartRadarTypeCommandValue(sub_type);
            case 4:  return getChartScatterTypeCommandValue(sub_type);
            case 12: return getChartStockTypeCommandValue(sub_type);
            case 8:  return getChartSurfaceTypeCommandValue(sub_type);
            case 9:  return getChartBubbleTypeCommandValue(sub_type);
        }
        return "none";
    }

	@Override
	public ActionResult canUse(final int object_type, final ObjectControllerType type) {
		ItemStatus result = ItemStatus.DISABLED;
		// Unlike the axes command, any chart type is enabled here, as long as the object type is
		// 8.
		if (object_type == 8) {
			result = ItemStatus.NOT_FOUND;
		}
		return ActionResult.ofCode(result.ordinal());
	}

	@Override
	public ActionResult fetch(final Bundle args) {
		final Bundle data = new Bundle();
		// Index 0 is the frame border and index 1 the image border. The same indices are used in
		// fire.
		data.putBoolean("chart-frame-border", evInterface.IGetChartBorder(0));
		data.putBoolean("chart-image-border", evInterface.IGetChartBorder(1));

		final EV.CHART_DATA mChartData = evInterface.IGetChartInfo(EvCommandManager.isWordSlide());
		final String type_str = getChartTypeCommandValue(mChartData.nMainType, mChartData.nSubType);
		data.putString("type", type_str);

		// A main type of 7 (radar), or a sub type of 7 such as 3d-column or 3d-line, always
		// reports the data border as false instead of reading the effect flag.
		if (mChartData.nMainType == 7 || mChartData.nSubType == 7) {
			data.putBoolean("chart-data-border", false);
		} else {
			data.putBoolean("chart-data-border", EvCommandManager.hasAttribute(evInterface.IGetChartEffect(), 1L));
		}
		return ActionResult.ofFlaggedData(data);
	}

	@Override
	public ActionResult fire(final Bundle args) {
		// Only the first key present is applied, checked in the order frame, image, data. Bundles
		// with none of these keys return an empty result.
		if (args.containsKey("chart-frame-border")) {
			evInterface.ISetChartBorder(0, args.getBoolean("chart-frame-border"), EvCommandManager.isWordSlide());
		} else if (args.containsKey("chart-image-border")) {
			evInterface.ISetChartBorder(1, args.getBoolean("chart-image-border"), EvCommandManager.isWordSlide());
		} else if (args.containsKey("chart-data-border")) {
			// IChartDataBorderModify takes no target value, so it is called only when the request
			// differs from flag 1. For example, with the flag set and a request of true, nothing
			// is called.
			if (args.getBoolean("chart-data-border") != EvCommandManager.hasAttribute(evInterface.IGetChartEffect(), 1L)) {
				evInterface.IChartDataBorderModify();
			}
		} else {
			return ActionResult.empty();
		}
		return ActionResult.flaggedEmpty();
	}
}
