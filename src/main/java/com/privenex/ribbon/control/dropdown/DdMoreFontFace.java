/*
 * Lists the extra fonts named in the MORE_FONT_FACE properties as toggle buttons, each drawn in
 * its own font where a file path is given, and applies one as the font face when tapped. The name
 * and path arrays are read as parallel by index. Each button's view is tagged with its font name,
 * and updateDropDownState uses that tag to find and select the button for the current FONT_FACE
 * property, so layout has to run before the state update.
 */
package com.privenex.ribbon.control.dropdown;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;
import com.privenex.util.CMLog;

public class DdMoreFontFace extends RibbonDropDown{
	private RibbonPanelBox mPanelBox;
	
	public DdMoreFontFace(){
	}
	
	public DdMoreFontFace(RibbonControlStyle rcs){
		super(rcs);
	}
	
	public static DdMoreFontFace createInstance(RibbonControlStyle rcs) {
		return new DdMoreFontFace(rcs);
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox parent) {
		// Kept before the early returns, so updateDropDownState still has a box to search when no
		// buttons were built.
		this.mPanelBox = parent;

		Bundle bundle = getMoreFontFace();
		if(bundle == null){
			CMLog.e(DdMoreFontFace.class.toString(), "[doLayoutDropDown] bundle == null");
			return;
		}
		String[] fontName = bundle.getStringArray("more-font-face-name");
		String[] fontPath = bundle.getStringArray("more-font-face-path");
		if(fontName == null || fontPath == null){
			CMLog.e(DdMoreFontFace.class.toString(), "[doLayoutDropDown] fontNames or fontPaths == null");
			return;
		}
		
		for(int i = 0; i < fontName.length; i++){
			// A final copy of i for the click lambda, which cannot capture the changing loop
			// variable.
			final int index = i;
			
			RibbonToggleButton tb = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
			tb.setText(fontName[i]);
			// Any failure here, including a path array shorter than the name array, is logged, and
			// the button keeps its default typeface.
			try{
				if(!TextUtils.isEmpty(fontPath[i]))
					tb.setTypeface(Typeface.createFromFile(fontPath[i]));
			} catch(Exception e) {
				CMLog.trace(e.getStackTrace());
			}
			tb.setOnClickListener(v->{
				// The drop-down closes before the FONT_FACE command carries the chosen name.
				dismissDropDown(mContainerDialogTag);

				Bundle b = new Bundle();
				b.putString("font-face", fontName[index]);
				mListener.onCommand(CommandIds.FONT_FACE, b);
			});
			tb.createRibbonControl(mContext, (ViewGroup)parent.getBoxView(), null);
			tb.getView().setTag(fontName[i]);
			parent.addRibbonControl(tb);
		}
	}

	@Override
	protected int initTextResource() {
		return R.string.font_morefont;
	}

	@Override
	protected int initDropDownWidth() {
		return 280;
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.MORE_FONT_FACE;
	}
	
	@Override
	protected void updateDropDownState() {
		if(mPanelBox.getBoxView().findViewWithTag(getFontFace()) != null){
			mPanelBox.getBoxView().findViewWithTag(getFontFace()).setSelected(true);
		}
	}

	@Override
	protected void onRibbonControlClick(View v) {
		pushDropDown(v);
	}

	@Override
	protected void onPanelControlClick(View v) {
		pushDropDown(v);
	}
	
	private String getFontFace(){
		final Bundle bundle = mListener.getProperties(CommandIds.FONT_FACE);
		if(bundle == null)
			return "";
		
		return bundle.getString("font-face", "");
	}
	
	private Bundle getMoreFontFace(){
		return mListener.getProperties(CommandIds.MORE_FONT_FACE);
	}
}
