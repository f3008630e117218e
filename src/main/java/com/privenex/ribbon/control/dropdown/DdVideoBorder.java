/*
 * Video border drop-down that inherits all behaviour from DdPictureBorder and changes only the
 * text resource used as its label.
 */
package com.privenex.ribbon.control.dropdown;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class DdVideoBorder extends DdPictureBorder {

	public DdVideoBorder() {
		super();
	}

	public DdVideoBorder(RibbonControlStyle style) {
		super(style);
	}

	public static DdVideoBorder createInstance(RibbonControlStyle style) {
		return new DdVideoBorder(style);
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_video_border;
	}
}
