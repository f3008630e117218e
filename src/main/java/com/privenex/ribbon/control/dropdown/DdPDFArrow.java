/*
 * Arrow-shape PDF annotation control built on DdPDFShapeAnnotation; it sends the shape annotation
 * command with pdf-shape set to arrow. Clicking an unselected control starts arrow drawing with
 * all current settings, while clicking an already selected control opens the settings drop-down
 * instead. getCommandParam sends only the settings that changed since the last send.
 * updateSelected keeps the control selected while the reported shape is arrow.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class DdPDFArrow extends DdPDFShapeAnnotation {
	
	public DdPDFArrow() {
	}

	public DdPDFArrow(RibbonControlStyle style) {
		super(style);
	}
	
	public static DdPDFArrow createInstance(RibbonControlStyle style) {
		return new DdPDFArrow(style);
	}
	
	@Override
	protected String getAnnotationSettingKey() {
		return "arrow";
	}
	
	@Override
	protected Bundle getCommandParam(Bundle param) {
		param.putString("pdf-shape", "arrow");
		
		// Each setting is written only when the selected value differs from the last one sent, and
		// the current value is then updated; if only thickness went from 2 to 4, the Bundle gets
		// width=4 and no color keys.
		if (mCurrentBorderColor != mSelectedBorderColor) {
			param.putInt("border-color", mSelectedBorderColor);
			mCurrentBorderColor = mSelectedBorderColor;
		}
		if (mCurrentFillColor != mSelectedFillColor) {
			param.putInt("fill-color", mSelectedFillColor);
			mCurrentFillColor = mSelectedFillColor;
		}
		if (mCurrentThickness != mSelectedThickness) {
			param.putInt("width", mSelectedThickness);
			mCurrentThickness = mSelectedThickness;
		}
		
		return param;
	}

	@Override
	protected String initCommand() {
		return CommandIds.PDF_SHAPE_ANNOTATION;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_pdf_arrow;
	}

	@Override
	protected int initPenColorIconResource() {
		return R.drawable.ribbon_big_ico_pdf_arrow;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.dm_arrow;
	}

	@Override
	protected void onControlClick(View view) {
		if (view.isSelected()) {
			createDropDown(view);
		} else {
			Bundle param = new Bundle();
			param.putString("pdf-shape", "arrow");
			param.putInt("border-color", mSelectedBorderColor);
			param.putInt("fill-color", mSelectedFillColor);
			param.putInt("width", mSelectedThickness);
			mListener.onCommand(mCommand, param);
			
			// The same Bundle is reused, so the customize command also carries the shape, both
			// colors and the width.
			param.putString("type", "arrow");
			mListener.onCommand(CommandIds.DOCUMENT_CUSTOMIZE, param);
			
			view.setSelected(true);
		}
	}
	
	@Override
	protected void updateSelected(Bundle properties) {
		String shape = properties.getString("pdf-shape", "");
		mRibbonControlView.setSelected("arrow".equals(shape));
	}
}
