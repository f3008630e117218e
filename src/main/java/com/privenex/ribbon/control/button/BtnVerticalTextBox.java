/*
 * Ribbon panel button that inserts a vertical text box and turns on text-box edit mode. A click
 * first closes any drop-down, then hides the ribbon panel; both listeners are optional. It then
 * sends the insert-text-box command with the vertical type, followed by the edit-mode command with
 * "on" set to true.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

/* showStyle			: PANEL
 */
public class BtnVerticalTextBox extends RibbonButton implements View.OnClickListener {

	public BtnVerticalTextBox() { }
	public BtnVerticalTextBox(RibbonControlStyle style) { super(style); }
	public static BtnVerticalTextBox createInstance(RibbonControlStyle style) { return new BtnVerticalTextBox(style);}

	@Override
	protected String initCommand() { return CommandIds.INSERT_TEXT_BOX; }
	@Override
	protected int initIconResource() { return R.drawable.ribbon_big_ico_verticaltextbox; }
	@Override
	protected int initTextResource(){return R.string.ribbon_vertical_text_box;}
	@Override
	protected RibbonControlStyle initRibbonControlStyle() { return RibbonControlStyle.PANEL; }
	@Override
	protected View.OnClickListener initOnClickListener() {return this;}

	@Override
	public void onClick(View v) {
		if(mDropDownDismissListener != null)
			mDropDownDismissListener.onDismissRibbonDropDown();

		// The panel is hidden before either command is sent, and the step is skipped when no panel
		// listener is set.
		if (mPanelStateChangeListener != null)
			mPanelStateChangeListener.hideRibbonPanel();

		Bundle args = new Bundle();
		// "vertical" selects this orientation of the shared insert-text-box command.
		args.putString("type","vertical");
		mListener.onCommand(mCommand, args);

		Bundle args2 = new Bundle();
		args2.putBoolean("on", true);
		// The edit-mode command goes second, after the insert command has been sent.
		mListener.onCommand(CommandIds.TEXT_BOX_EDIT_MODE, args2);
	}

}
