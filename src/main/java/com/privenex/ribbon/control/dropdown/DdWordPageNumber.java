/*
 * Offers a drop-down for placing page numbers, with three header positions, three footer positions
 * and a remove button, all built into the drop-down box by doLayoutDropDown. Clicking the ribbon
 * or panel control opens the drop-down. A click on one of its buttons closes it, maps the button
 * to a "type" string and sends that string with this control's command through mListener.
 * Placement clicks then hide the ribbon panel and send a second command that turns page-number
 * display on, while remove sends only the first command. The button fields stay null until the
 * layout runs, and onClick depends on them being set.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.PanelStateChangeListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

public class DdWordPageNumber extends RibbonDropDown implements View.OnClickListener
{
	/**
	 * Each field holds one drop-down button, and onClick compares the clicked view with each
	 * button's view to decide which type string to send.
	 */
	private RibbonButton	mBtnPageNumberLeftHeader;
	private RibbonButton	mBtnPageNumberCenterHeader;
	private RibbonButton	mBtnPageNumberRightHeader;
	private RibbonButton	mBtnPageNumberLeftFooter;
	private RibbonButton	mBtnPageNumberCenterFooter;
	private RibbonButton	mBtnPageNumberRightFooter;
	private RibbonButton	mBtnWordPageNumberDelete;
	
	public DdWordPageNumber()
	{
		super();
	}

	public DdWordPageNumber(RibbonControlStyle controlStyle)
	{
		super(controlStyle);
	} 
	
	public static DdWordPageNumber createInstance(RibbonControlStyle controlStyle)
	{
		return new DdWordPageNumber(controlStyle);
	}
	
	/**
	 * The ribbon-bar click path and the panel click path both open the same drop-down.
	 */
	@Override
	protected void onRibbonControlClick(View view)				{
		 createDropDown(view);
	}
	
	/**
	 * When mIsRibbonBar is set the control takes the BAR style; otherwise it takes PANEL.
	 */
	@Override
	protected RibbonControlStyle initRibbonControlStyle()		{
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		return RibbonControlStyle.PANEL;
	}
	
	@Override
	protected int initTextResource()							{ return R.string.ribbon_word_page_number; }
	@Override
	protected int initIconResource()							{ return R.drawable.ribbon_big_ico_pagenumber; }
	@Override
	protected String initCommand()								{ return CommandIds.WORD_PAGE_NUMBER; }
	
	@Override
	protected void onPanelControlClick(View view)				{
		createDropDown(view);
	}
	
	@Override
	protected int initDropDownWidth() 							{ return 360; }
	@Override
	protected void doLayoutDropDown(RibbonPanelBox dropDownBox)	{
		
		// The header row is a compound control created inside the box view. It takes the three
		// header buttons and is then added to the box itself.
		RibbonCompoundControls compoundControlHeader = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compoundControlHeader.createRibbonControl(mContext, (ViewGroup)dropDownBox.getBoxView(), null);
			
		// All six placement buttons share one label. The style picks left, centre or right, and
		// setIsHeader picks the row.
		mBtnPageNumberLeftHeader = RibbonButton.createInstance(RibbonControlStyle.PANEL_HEADER_FOOTER_ONE_ITEM_LEFT);
		mBtnPageNumberLeftHeader.setIsHeader(true);
		mBtnPageNumberLeftHeader.setTextResource(R.string.ribbon_word_page_number_1);
		mBtnPageNumberLeftHeader.setOnClickListener(this);
		// Each button is created with the compound control's view as its parent and then
		// registered with that compound control, and every placement button below repeats this
		// pattern.
		mBtnPageNumberLeftHeader.createRibbonControl(mContext, (ViewGroup)compoundControlHeader.getView(), null);
		compoundControlHeader.addRibbonControl(mBtnPageNumberLeftHeader);

		mBtnPageNumberCenterHeader = RibbonButton.createInstance(RibbonControlStyle.PANEL_HEADER_FOOTER_ONE_ITEM_CENTER);
		mBtnPageNumberCenterHeader.setIsHeader(true);
		mBtnPageNumberCenterHeader.setTextResource(R.string.ribbon_word_page_number_1);
		mBtnPageNumberCenterHeader.setOnClickListener(this);
		mBtnPageNumberCenterHeader.createRibbonControl(mContext, (ViewGroup)compoundControlHeader.getView(), null);
		compoundControlHeader.addRibbonControl(mBtnPageNumberCenterHeader);		
		
		mBtnPageNumberRightHeader = RibbonButton.createInstance(RibbonControlStyle.PANEL_HEADER_FOOTER_ONE_ITEM_RIGHT);
		mBtnPageNumberRightHeader.setIsHeader(true);
		mBtnPageNumberRightHeader.setTextResource(R.string.ribbon_word_page_number_1);
		mBtnPageNumberRightHeader.setOnClickListener(this);
		mBtnPageNumberRightHeader.createRibbonControl(mContext, (ViewGroup)compoundControlHeader.getView(), null);
		compoundControlHeader.addRibbonControl(mBtnPageNumberRightHeader);

		dropDownBox.addRibbonControl(compoundControlHeader);	 /* controls to dropDownBox */
		

		// The footer row mirrors the header row, and setIsHeader(false) is the only setting that
		// differs from the header button of the same style.
		RibbonCompoundControls compoundControlFooter = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compoundControlFooter.createRibbonControl(mContext, (ViewGroup)dropDownBox.getBoxView(), null);
		
		mBtnPageNumberLeftFooter = RibbonButton.createInstance(RibbonControlStyle.PANEL_HEADER_FOOTER_ONE_ITEM_LEFT);
		mBtnPageNumberLeftFooter.setIsHeader(false);
		mBtnPageNumberLeftFooter.setTextResource(R.string.ribbon_word_page_number_1);
		mBtnPageNumberLeftFooter.setOnClickListener(this);
		mBtnPageNumberLeftFooter.createRibbonControl(mContext, (ViewGroup)compoundControlFooter.getView(), null);
		compoundControlFooter.addRibbonControl(mBtnPageNumberLeftFooter);
		
		mBtnPageNumberCenterFooter = RibbonButton.createInstance(RibbonControlStyle.PANEL_HEADER_FOOTER_ONE_ITEM_CENTER);
		mBtnPageNumberCenterFooter.setIsHeader(false);
		mBtnPageNumberCenterFooter.setTextResource(R.string.ribbon_word_page_number_1);
		mBtnPageNumberCenterFooter.setOnClickListener(this);
		mBtnPageNumberCenterFooter.createRibbonControl(mContext, (ViewGroup)compoundControlFooter.getView(), null);
		compoundControlFooter.addRibbonControl(mBtnPageNumberCenterFooter);
		
		mBtnPageNumberRightFooter = RibbonButton.createInstance(RibbonControlStyle.PANEL_HEADER_FOOTER_ONE_ITEM_RIGHT);
		mBtnPageNumberRightFooter.setIsHeader(false);
		mBtnPageNumberRightFooter.setTextResource(R.string.ribbon_word_page_number_1);
		mBtnPageNumberRightFooter.setOnClickListener(this);
		mBtnPageNumberRightFooter.createRibbonControl(mContext, (ViewGroup)compoundControlFooter.getView(), null);
		compoundControlFooter.addRibbonControl(mBtnPageNumberRightFooter);

		dropDownBox.addRibbonControl(compoundControlFooter);

		// A separator sets the remove button apart from the two placement rows.
		dropDownBox.addSeparator(false);                                   
		
		// The remove button is added straight to the box rather than to a compound row, and it is
		// the only button here with an icon.
		mBtnWordPageNumberDelete = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnWordPageNumberDelete.setTextResource(R.string.ribbon_word_page_number_delete);
		mBtnWordPageNumberDelete.setIconResource(R.drawable.ribbon_big_ico_delete);
		mBtnWordPageNumberDelete.setOnClickListener(this);
		mBtnWordPageNumberDelete.createRibbonControl(mContext, (ViewGroup)dropDownBox.getBoxView(), null);
		dropDownBox.addRibbonControl(mBtnWordPageNumberDelete);
	}
	
	@Override
	public void onClick(View v) {
		
		// The drop-down is dismissed before the source is identified, so a click from an
		// unrecognised view still closes it before the early return below.
		dismissDropDown(initDropDownTag());
		
		Bundle param = new Bundle();
				
		// Both flags start true for the six placement buttons, and only the remove branch clears
		// them.
		boolean isShownPageNumber 	= true;
		boolean hidePanel	 		= true;
		
		// Buttons are matched by view identity. For example, a click on the centre footer button
		// puts "footer-center" into param, and a view that matches no button returns with nothing
		// sent.
		if(mBtnPageNumberLeftHeader.getView() == v) {
			param.putString("type", "header-left");
		} else if(mBtnPageNumberCenterHeader.getView() == v) {
			param.putString("type", "header-center");
		} else if(mBtnPageNumberRightHeader.getView() == v) {
			param.putString("type", "header-right");
		} else if(mBtnPageNumberLeftFooter.getView() == v) {
			param.putString("type", "footer-left");
		} else if(mBtnPageNumberCenterFooter.getView() == v) {
			param.putString("type", "footer-center");
		} else if(mBtnPageNumberRightFooter.getView() == v) {
			param.putString("type", "footer-right");
		} else if(mBtnWordPageNumberDelete.getView() == v) {
			param.putString("type", "remove");
			isShownPageNumber = false;
			hidePanel = false;
		} else
			return;
		
		// The placement or removal command is sent before any panel change or display command.
		mListener.onCommand(mCommand, param);
		
		if(hidePanel) {
			// The listener is read once into a local so that the null check and the call use the
			// same reference; with no listener the panel is left as it is.
			PanelStateChangeListener panelStateChangeListener = mPanelStateChangeListener;
			if(panelStateChangeListener != null)
				panelStateChangeListener.hideRibbonPanel();
		}
		
		// After a placement, a second command with "on" set to true turns page-number display on.
		// Removal skips this step, so display is not switched off here.
		if(isShownPageNumber) {
			Bundle tag = new Bundle();
			tag.putBoolean("on", true); 
			mListener.onCommand(CommandIds.SHOW_PAGE_NUMBER, tag);
		}
	}
}
