/*
 * Eraser control for PDF documents, reusing DdPenErase but sending the PDF eraser command,
 * choosing its selection from the reported type and refreshing nothing in its drop-down.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;

import command.CommandIds;

import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class DdPDFErase extends DdPenErase {

	public DdPDFErase() {
	}

	public DdPDFErase(RibbonControlStyle style) {
		super(style);
	}

	public static DdPDFErase createInstance(RibbonControlStyle style) {
		return new DdPDFErase(style);
	}

	@Override
	protected String initCommand() {
		return CommandIds.PDF_ERASER;
	}

	@Override
	protected void updateSelected(Bundle properties) {
		if (properties == null) {
			return;
		}
		
		String type = properties.getString("type", "");
		// The match ignores case, so "Eraser" also selects; a missing type defaults to empty and
		// deselects.
		setRibbonControlSelected(type.equalsIgnoreCase("eraser"));

	}

	@Override
	protected void updateDropDownState() {
	}

}
