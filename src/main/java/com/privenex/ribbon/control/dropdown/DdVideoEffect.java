/*
 * Video effect drop-down that inherits all behaviour from DdPictureEffect and changes only the
 * text resource used as its label.
 */
package com.privenex.ribbon.control.dropdown;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class DdVideoEffect extends DdPictureEffect {

	public DdVideoEffect() {
		super();
	}

	public DdVideoEffect(RibbonControlStyle style) {
		super(style);
	}

	public static DdVideoEffect createInstance(RibbonControlStyle style) {
		return new DdVideoEffect(style);
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_video_effect;
	}
}
