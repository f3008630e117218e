/*
 * A ribbon spin control for whole-number font sizes from 1 to 72 in steps of 1, which is also its
 * own value listener. When the value changes, onValueChanged parses the text and sends it under
 * "font-size" with the control's command to mListener. updateSelected reads the same key back to
 * set the shown value. After an orientation change, a call to updateState is posted to run later.
 */
package com.privenex.ribbon.control.spin;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import command.CommandIds;

import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonSpinType;
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;

public class SpFontSize extends RibbonSpin
		implements RibbonSpin.ValueChangedListener {

	public SpFontSize() {
	}

	public SpFontSize(RibbonControlStyle style) {
		super(style);
	}

	public static SpFontSize createInstance(RibbonControlStyle style) {
		return new SpFontSize(style);
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.SPIN_THREE_ITEMS;
	}

	@Override
	protected String initCommand() {
		return CommandIds.FONT_SIZE;
	}

	@Override
	protected RibbonSpin.ValueChangedListener initValueChangedLister() {
		return this;
	}

	@Override
	protected RibbonSpinType initSpinListDataType() {
		return RibbonSpinType.SPIN_LIST_DATA_INTEGER;
	}

	@Override
	protected double initMinValue() {
		return 1;
	}

	@Override
	protected double initMaxValue() {
		return 72;
	}

	@Override
	protected double initUnitValue() {
		return 1;
	}

	@Override
	public void onValueChanged(View view, String strValue) {
		Bundle param = new Bundle();
		// Integer.parseInt throws NumberFormatException if the text is not a whole number, for
		// example "10.5".
		int nValue = Integer.parseInt(strValue);
		param.putInt("font-size", nValue);
		mListener.onCommand(mCommand, param);
	}

	@Override
	protected void updateSelected(Bundle args) {
		// The value falls back to 11 when the incoming bundle has no "font-size" entry.
		setSelectedValue(args.getInt("font-size", 11));
	}

	@Override
	protected void onOrientationChanged() {
		super.onOrientationChanged();
		// Posting to a Handler on the calling thread's looper defers updateState until the current
		// message, including the parent's orientation handling, has finished.
		new Handler().post(this::updateState);
	}
}
