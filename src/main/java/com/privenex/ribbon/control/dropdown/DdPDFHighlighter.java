/*
 * Highlighter control for PDF text annotations: a DdPDFTextAnnotation that supplies the
 * highlighter command, its type string, icon, label and a default color.
 */
package com.privenex.ribbon.control.dropdown;

import android.graphics.Color;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class DdPDFHighlighter extends DdPDFTextAnnotation {
	
	public DdPDFHighlighter() {
	}

	public DdPDFHighlighter(RibbonControlStyle style) {
		super(style);
	}
	
	public static DdPDFHighlighter createInstance(RibbonControlStyle style) {
		return new DdPDFHighlighter(style);
	}
	@Override
	protected String getTextAnnotationType() {
		return "highlighter";
	}

	@Override
	protected String initCommand() {
		return CommandIds.PDF_HIGHLIGHTER;
	}

	@Override
	protected int initDefaultTextAnnotationColor() {
		// parseColor with a six-digit form sets full alpha, so the default value is 0xFFFFFF00.
		return Color.parseColor("#FFFF00");	// yellow
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_pdf_highlighter;
	}

	@Override
	protected int initTextResource() {
		return R.string.dm_PDFHighlight;
	}
	
}
