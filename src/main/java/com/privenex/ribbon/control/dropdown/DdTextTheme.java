/*
 * Ribbon drop-down offering five text color themes, each a fixed pair of background and font
 * colors taken from color resources. doLayoutDropDown builds a row of five toggle buttons inside a
 * compound layout. Clicking one closes the drop-down, sends both colors with the text-theme
 * command and stores them in app preferences. When the drop-down's state is refreshed, the stored
 * background color is read back and compared against the same resources to mark the matching
 * button as selected. The background color alone identifies the theme, so the click mapping and
 * the selection mapping must be kept in step.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

import app.prefs.AppPreferences;

public class DdTextTheme extends RibbonDropDown implements View.OnClickListener {

    /**
     * The five theme buttons, in display order. They are assigned in doLayoutDropDown and compared
     * by view identity in onClick.
     */
    private RibbonToggleButton mTbTxtTheme1;
    private RibbonToggleButton mTbTxtTheme2;
    private RibbonToggleButton mTbTxtTheme3;
    private RibbonToggleButton mTbTxtTheme4;
    private RibbonToggleButton mTbTxtTheme5;
    
    public DdTextTheme() {
    }

    public DdTextTheme(RibbonControlStyle nStyle) {
        super(nStyle);
    }
    
    public static DdTextTheme createInstance(RibbonControlStyle nStyle) {
        return new DdTextTheme(nStyle);
    }
    
    @Override
    protected String initCommand() {
        return CommandIds.TEXT_THEME;
    }

    @Override
    protected int initDropDownWidth() {
        return 344;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
       	if (mIsRibbonBar) {
            return RibbonControlStyle.BAR;
        } else {
            return RibbonControlStyle.PANEL;
        }
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_themes;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_txt_theme;
    }
    
    @Override
    protected void doLayoutDropDown(RibbonPanelBox panelBox) {
        // Container created with no style and attached to the panel box's view, so the buttons
        // below can use its view as their parent.
        RibbonCompoundControls txtThemeLayout = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        txtThemeLayout.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        txtThemeLayout.setGravity();
        
        // Every button follows the same order: create it, register this class as its click
        // listener, set its icon, create its view under the container, then add it without layout
        // weight.
        mTbTxtTheme1 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_MIDDLE_ICON);
        mTbTxtTheme1.setOnClickListener(this);
        mTbTxtTheme1.setIconResource(R.drawable.p7_rb_ico_theme1);
        mTbTxtTheme1.createRibbonControl(mContext, (ViewGroup) txtThemeLayout.getView(), null);
        txtThemeLayout.addRibbonControlNoWeight(mTbTxtTheme1);        
        
        mTbTxtTheme2 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_MIDDLE_ICON);
        mTbTxtTheme2.setOnClickListener(this);
        mTbTxtTheme2.setIconResource(R.drawable.p7_rb_ico_theme2);
        mTbTxtTheme2.createRibbonControl(mContext, (ViewGroup) txtThemeLayout.getView(), null);
        txtThemeLayout.addRibbonControlNoWeight(mTbTxtTheme2);
        
        mTbTxtTheme3 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_MIDDLE_ICON);
        mTbTxtTheme3.setOnClickListener(this);
        mTbTxtTheme3.setIconResource(R.drawable.p7_rb_ico_theme3);
        mTbTxtTheme3.createRibbonControl(mContext, (ViewGroup) txtThemeLayout.getView(), null);
        txtThemeLayout.addRibbonControlNoWeight(mTbTxtTheme3);        
        
        mTbTxtTheme4 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_MIDDLE_ICON);
        mTbTxtTheme4.setOnClickListener(this);
        mTbTxtTheme4.setIconResource(R.drawable.p7_rb_ico_theme4);
        mTbTxtTheme4.createRibbonControl(mContext, (ViewGroup) txtThemeLayout.getView(), null);
        txtThemeLayout.addRibbonControlNoWeight(mTbTxtTheme4);        
        
        mTbTxtTheme5 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_MIDDLE_ICON);
        mTbTxtTheme5.setOnClickListener(this);
        mTbTxtTheme5.setIconResource(R.drawable.p7_rb_ico_theme5);
        mTbTxtTheme5.createRibbonControl(mContext, (ViewGroup) txtThemeLayout.getView(), null);
        txtThemeLayout.addRibbonControlNoWeight(mTbTxtTheme5);
        
        // The container is added to the panel only after all five buttons are inside it.
        panelBox.addRibbonControl(txtThemeLayout);
    }
    
    /**
     * Picks the button whose background color equals the stored one, checking white, then the
     * three theme colors, then black; the first match wins. If nothing matches, the first button
     * is marked. The font color is stored but plays no part here.
     */
    private void setSelectedView() {
    	Bundle preferenceBundle = getTextThemePreference();
        int currentBgColor = preferenceBundle.getInt("theme-bg-color");
        
        RibbonControl selectedControl = mTbTxtTheme1;
        // Each comparison resolves the color resource against the context's theme at call time.
        if( currentBgColor == mContext.getResources().getColor(R.color.white, mContext.getTheme()))
        	 selectedControl = mTbTxtTheme1;
        else if( currentBgColor == mContext.getResources().getColor(R.color.text_theme01, mContext.getTheme()))
        	selectedControl = mTbTxtTheme2;
        else if( currentBgColor == mContext.getResources().getColor(R.color.text_theme02, mContext.getTheme()))
        	selectedControl = mTbTxtTheme3;
        else if( currentBgColor == mContext.getResources().getColor(R.color.text_theme03, mContext.getTheme()))
        	selectedControl = mTbTxtTheme4;
        else if( currentBgColor == mContext.getResources().getColor(R.color.black, mContext.getTheme()))
        	selectedControl = mTbTxtTheme5;
        
        // Only the chosen view is set selected. Reading the button fields requires
        // doLayoutDropDown to have run.
        selectedControl.getView().setSelected(true);
    }
    
    @Override
    protected void updateDropDownState() {
        setSelectedView();
    }

    @Override
    public void onClick(View view) {
        dismissDropDown(initDropDownTag());

        Bundle bundle = new Bundle();

        // Mapping of background to font color: button 1 is white/black, 2 is text_theme01/black, 3
        // is text_theme02/black, 4 is text_theme03/white, and any other view is black/white.
        // setSelectedView must use the same background colors to find the button again.
        int bgColor = 0;
        int fontColor = 0;
        
        if (view == mTbTxtTheme1.getView()) {
        	bgColor = mContext.getResources().getColor(R.color.white, mContext.getTheme());
        	fontColor = mContext.getResources().getColor(R.color.black, mContext.getTheme());
        } else if (view == mTbTxtTheme2.getView()) {
        	bgColor = mContext.getResources().getColor(R.color.text_theme01, mContext.getTheme());
        	fontColor = mContext.getResources().getColor(R.color.black, mContext.getTheme());
        } else if (view == mTbTxtTheme3.getView()) {
        	bgColor = mContext.getResources().getColor(R.color.text_theme02, mContext.getTheme());
        	fontColor = mContext.getResources().getColor(R.color.black, mContext.getTheme());
        } else if (view == mTbTxtTheme4.getView()) {
        	bgColor = mContext.getResources().getColor(R.color.text_theme03, mContext.getTheme());
        	fontColor = mContext.getResources().getColor(R.color.white, mContext.getTheme());
        } else {
        	// Catch-all branch. Only the five buttons register this listener, so it is reached by
        	// button 5's view.
        	bgColor = mContext.getResources().getColor(R.color.black, mContext.getTheme());
        	fontColor = mContext.getResources().getColor(R.color.white, mContext.getTheme());
        }
        
        bundle.putInt("theme-bg-color", bgColor);
        bundle.putInt("theme-font-color", fontColor);
        // The order here is: mark the view selected, send the command with both colors, then save
        // the pair for the next updateDropDownState.
        view.setSelected(true);
        mListener.onCommand(mCommand, bundle);    
        setTextThemePreference(bgColor, fontColor);
    }
    
    @Override
    protected void onRibbonControlClick(View view) {
        createDropDown(view);
    }
    
    @Override
    protected void onPanelControlClick(View selectedView) {
        createDropDown(selectedView);
    }
    
    /**
     * Stores both ints under two preference keys. Only the background key is read back to choose
     * the selected button.
     */
    private void setTextThemePreference(int bgColor, int fontColor) {
    	AppPreferences.getInstance().putInt(mContext, "key_text_theme_background_color", bgColor);
    	AppPreferences.getInstance().putInt(mContext, "key_text_theme_font_color", fontColor);
    }
    
    /**
     * Reads both stored colors into a bundle under the same keys onClick sends, passing 0 as the
     * third argument of getInt3 for each.
     */
    private Bundle getTextThemePreference() {
    	Bundle preferenceBundle = new Bundle();
    	preferenceBundle.putInt("theme-bg-color", AppPreferences.getInstance().getInt3(mContext, "key_text_theme_background_color", 0));
    	preferenceBundle.putInt("theme-font-color", AppPreferences.getInstance().getInt3(mContext, "key_text_theme_font_color", 0));
		return preferenceBundle;
	}
}
