/*
 * Line-shape PDF annotation control that works like the arrow control but sets pdf-shape to line
 * and has no getCommandParam of its own. Clicking an unselected control sends the shape command
 * with all three current settings, then the document customize command with type=line added, and
 * marks the view selected. Clicking while it is selected opens the drop-down.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class DdPDFLine extends DdPDFShapeAnnotation {
	
	public DdPDFLine() {
	}

	public DdPDFLine(RibbonControlStyle style) {
		super(style);
	}
	
	public static DdPDFLine createInstance(RibbonControlStyle style) {
		return new DdPDFLine(style);
	}
	
	@Override
	protected String getAnnotationSettingKey() {
		return "line";
	}

	@Override
	protected String initCommand() {
		return CommandIds.PDF_SHAPE_ANNOTATION;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_pdf_line;
	}

	@Override
	protected int initPenColorIconResource() {
		return R.drawable.ribbon_big_ico_pdf_line;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.dm_line;
	}

	@Override
	protected void onControlClick(View view) {
		if (view.isSelected()) {
			createDropDown(view);
		} else {
			Bundle param = new Bundle();
			param.putString("pdf-shape", "line");
			param.putInt("border-color", mSelectedBorderColor);
			param.putInt("fill-color", mSelectedFillColor);
			param.putInt("width", mSelectedThickness);
			mListener.onCommand(mCommand, param);
			
			param.putString("type", "line");
			mListener.onCommand(CommandIds.DOCUMENT_CUSTOMIZE, param);
			
			view.setSelected(true);
		}
	}
	
	@Override
	protected void updateSelected(Bundle properties) {
		String shape = properties.getString("pdf-shape", "");
		// Selection follows the reported shape exactly; a missing key defaults to empty and leaves
		// the control unselected.
		mRibbonControlView.setSelected("line".equals(shape));
	}	
}
