/*
 * Reuses the object wrap-text drop-down but issues the chart wrap-text command.
 */
package com.privenex.ribbon.control.dropdown;

import command.CommandIds;

public class DdChartWrapText extends DdObjectWrapText {
	
	@Override
	protected String initCommand() {
		return CommandIds.CHART_WRAP_TEXT;
	}
}
