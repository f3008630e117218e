/*
 * Drives the font underline colour drop-down. updateDropDownState copies the command's current
 * properties into the Automatic toggle and the colour palette, and the two click handlers send the
 * user's choice back through mListener under the same command. doLayoutDropDown must run before
 * the update or the clicks, because it creates both controls those methods use. In the bundle,
 * "on" = false means automatic colour; an explicit colour comes with "on" = true and a long under
 * "color".
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonColorPalette;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdFontUnderLineColor extends DdRecentColorDropDown implements View.OnClickListener, AdapterView.OnItemClickListener {

	private RibbonToggleButton mTbFontUnderLineColorAuto;
	private RibbonColorPalette mCpFontUnderLineColorPalette;
	
	public DdFontUnderLineColor() {
		
	}
	
	public DdFontUnderLineColor(RibbonControlStyle controlStyle) {
		super(controlStyle);
	}
	
	static public DdFontUnderLineColor createInstance(RibbonControlStyle controlStyle) {
		return new DdFontUnderLineColor(controlStyle);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.FONT_UNDERLINE_COLOR;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_font_underline_color;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_underline;
	}
	
	@Override
	protected int initDropDownWidth() {
		return 360;
	}
	
	@Override 
	protected void updateDropDownState() {
		
		// With no properties for the command there is nothing to reflect, so the toggle and
		// palette are left as they are.
		Bundle bundle = mListener.getProperties( mCommand);
		if(bundle == null) return;
		
		mCpFontUnderLineColorPalette.notifyRecentColorPalette( getRecentColorList());
		
		// getBoolean returns false when "on" is absent, so a bundle without that key is also
		// treated as automatic.
		boolean isAuto = (bundle.getBoolean("on") == false);
		
		if( isAuto) {
			mTbFontUnderLineColorAuto.getView().setSelected(true);
		} else {
			// The colour is kept as a long and narrowed to its low 32 bits, so 0xFFFF0000L becomes
			// the int -65536; a missing key yields 0.
			int nColor = (int)bundle.getLong("color", 0);
			mCpFontUnderLineColorPalette.setSelectedColor( nColor);
		}
	}
	
	@Override
	protected void onPanelControlClick(View view) {
		pushDropDown( view);
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {

		// underline color auto
		mTbFontUnderLineColorAuto = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbFontUnderLineColorAuto.setTextResource(R.string.ribbon_automatic);
		mTbFontUnderLineColorAuto.setIconResource(R.drawable.ribbon_panel_toggle_button_auto_color_shape);
		mTbFontUnderLineColorAuto.setOnClickListener(this);
		// Null is passed instead of mListener because clicks on this toggle come back to onClick
		// here, which builds and sends the command itself.
		mTbFontUnderLineColorAuto.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbFontUnderLineColorAuto);
		
		// underline color palette
		int[] resColorArr = mContext.getResources().getIntArray(R.array.palette_color);
		mCpFontUnderLineColorPalette = RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
		mCpFontUnderLineColorPalette.setColorSet(resColorArr);
		mCpFontUnderLineColorPalette.setOnItemClickListener(this);
		mCpFontUnderLineColorPalette.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mCpFontUnderLineColorPalette);
		
		panelBox.addSeparator(false);
		
		// more colors
		DdMoreColors ctrlMoreColor = DdMoreColors.createInstance(RibbonControlStyle.PANEL);
		ctrlMoreColor.setContainerDialogFragment(mContainerDialogTag);
		// More Colors is given this drop-down's command and listener, so a colour chosen there
		// goes out under the same command as a palette pick.
		ctrlMoreColor.setCommand(mCommand);
		ctrlMoreColor.setPanelStateChangeListener(mPanelStateChangeListener);
		ctrlMoreColor.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(ctrlMoreColor);
	}
	
	@Override
	public void onClick(View view) {
		
		// Every click closes the drop-down, but only the Automatic toggle goes on to send a
		// command.
		dismissDropDown(mContainerDialogTag);
		Bundle bundle = new Bundle();
		
		if(view == mTbFontUnderLineColorAuto.getView()) { // underline color auto
			// The palette selection is cleared so no explicit colour stays highlighted once
			// automatic is chosen.
			mCpFontUnderLineColorPalette.clearSelectedItem();
			bundle.putBoolean("on", false);
			mListener.onCommand(mCommand, bundle);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		dismissDropDown(mContainerDialogTag);
		Bundle bundle = new Bundle();
		
		bundle.putBoolean("on", true);
		// The adapter item is unboxed as an Integer colour and then widened to long, the form that
		// updateDropDownState reads back with getLong.
		int nColor = (int)parent.getAdapter().getItem(position);
		bundle.putLong("color", nColor);
		mListener.onCommand(mCommand, bundle);
	}
}
