/*
 * Builds a panel dropdown of eight large texture icon buttons, placed four per row in two rows. A
 * click on one decodes the matching texture bitmap from resources and sends it under "bitmap" with
 * this control's command to the listener, then closes the dropdown. The button fields are null
 * until doLayoutDropDown runs, and onClick relies on them to tell which texture was chosen.
 * onPanelControlClick opens the dropdown as a pushed panel rather than creating it.
 */
package com.privenex.ribbon.control.dropdown;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

public class DdShapeTexture extends RibbonDropDown implements View.OnClickListener
{
	/**
	 * Set only in doLayoutDropDown; onClick compares the clicked view with each button's view to
	 * pick one of the eight texture drawables.
	 */
	private RibbonButton mBtnShapeTextureGrid;
	private RibbonButton mBtnShapeTextureWall;
	private RibbonButton mBtnShapeTextureWood;
	private RibbonButton mBtnShapeTexturePaper;
	private RibbonButton mBtnShapeTextureStripes;
	private RibbonButton mBtnShapeTextureLight;
	private RibbonButton mBtnShapeTextureDark;
	private RibbonButton mBtnShapeTextureFabric;
	
	
	public DdShapeTexture()
	{
		super();
	}

	public DdShapeTexture(RibbonControlStyle eWidgetStyle)
	{
		super(eWidgetStyle);
	}
	
	public static DdShapeTexture createInstance(RibbonControlStyle eWidgetStyle) 
	{
		return new DdShapeTexture(eWidgetStyle);
	}

	@Override
	protected void onPanelControlClick(View v) 
	{
		// PANEL 에서 동작은 Push Panel로 보여주기로 하자 
		pushDropDown(v);
	}

	@Override
	protected int initDropDownWidth() 
	{
		// Fixed width handed to the base class for this dropdown, in whatever unit RibbonDropDown
		// applies.
		return 360;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() 
	{ 
		return RibbonControlStyle.PANEL; 
	}

	@Override
	protected int initTextResource() 
	{ 
		return R.string.ribbon_shape_texture; 
	}

	@Override
	protected int initIconResource() 
	{ 
		return R.drawable.p7_rb_ico_colortexture; 
	}

	@Override
	protected String initCommand() 
	{ 
		return CommandIds.SHAPE_TEXTURE; 
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) 
	{
		// First row: a compound container built on the panel box's view that holds texture icons
		// 01 to 04.
		RibbonCompoundControls controlsTop = (RibbonCompoundControls)RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		controlsTop.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		
		// Every button follows the same steps: create, set the icon, register this class as click
		// listener, build its view, add it to the row. createRibbonControl must run before onClick
		// can compare against getView().
		mBtnShapeTextureGrid = (RibbonButton)RibbonButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
		mBtnShapeTextureGrid.setIconResource(R.drawable.p7_rb_ico_texture01);
		mBtnShapeTextureGrid.setOnClickListener(this);
		mBtnShapeTextureGrid.createRibbonControl(mContext, (ViewGroup)controlsTop.getView(), null);
		controlsTop.addRibbonControl(mBtnShapeTextureGrid);
		
		mBtnShapeTextureWall = (RibbonButton)RibbonButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
		mBtnShapeTextureWall.setIconResource(R.drawable.p7_rb_ico_texture02);
		mBtnShapeTextureWall.setOnClickListener(this);
		mBtnShapeTextureWall.createRibbonControl(mContext, (ViewGroup)controlsTop.getView(), null);
		controlsTop.addRibbonControl(mBtnShapeTextureWall);
		
		mBtnShapeTextureWood = (RibbonButton)RibbonButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
		mBtnShapeTextureWood.setIconResource(R.drawable.p7_rb_ico_texture03);
		mBtnShapeTextureWood.setOnClickListener(this);
		mBtnShapeTextureWood.createRibbonControl(mContext, (ViewGroup)controlsTop.getView(), null);
		controlsTop.addRibbonControl(mBtnShapeTextureWood);
		
		mBtnShapeTexturePaper = (RibbonButton)RibbonButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
		mBtnShapeTexturePaper.setIconResource(R.drawable.p7_rb_ico_texture04);
		mBtnShapeTexturePaper.setOnClickListener(this);
		mBtnShapeTexturePaper.createRibbonControl(mContext, (ViewGroup)controlsTop.getView(), null);
		controlsTop.addRibbonControl(mBtnShapeTexturePaper);

		// Adding the top row before the bottom row puts it first in the panel box's control order.
		panelBox.addRibbonControl(controlsTop);		
		
		// Second row holds the remaining buttons, texture icons 05 to 08, and is added to the
		// panel box after all four are built.
		RibbonCompoundControls controlsBottom = (RibbonCompoundControls)RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		controlsBottom.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);

		mBtnShapeTextureStripes = (RibbonButton)RibbonButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
		mBtnShapeTextureStripes.setIconResource(R.drawable.p7_rb_ico_texture05);
		mBtnShapeTextureStripes.setOnClickListener(this);
		mBtnShapeTextureStripes.createRibbonControl(mContext, (ViewGroup)controlsTop.getView(), null);
		controlsBottom.addRibbonControl(mBtnShapeTextureStripes);
				
		mBtnShapeTextureLight = (RibbonButton)RibbonButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
		mBtnShapeTextureLight.setIconResource(R.drawable.p7_rb_ico_texture06);
		mBtnShapeTextureLight.setOnClickListener(this);
		mBtnShapeTextureLight.createRibbonControl(mContext, (ViewGroup)controlsTop.getView(), null);
		controlsBottom.addRibbonControl(mBtnShapeTextureLight);
		
		mBtnShapeTextureDark = (RibbonButton)RibbonButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
		mBtnShapeTextureDark.setIconResource(R.drawable.p7_rb_ico_texture07);
		mBtnShapeTextureDark.setOnClickListener(this);
		mBtnShapeTextureDark.createRibbonControl(mContext, (ViewGroup)controlsTop.getView(), null);
		controlsBottom.addRibbonControl(mBtnShapeTextureDark);				
		
		mBtnShapeTextureFabric = (RibbonButton)RibbonButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
		mBtnShapeTextureFabric.setIconResource(R.drawable.p7_rb_ico_texture08);
		mBtnShapeTextureFabric.setOnClickListener(this);
		mBtnShapeTextureFabric.createRibbonControl(mContext, (ViewGroup)controlsTop.getView(), null);
		controlsBottom.addRibbonControl(mBtnShapeTextureFabric);		
		
		panelBox.addRibbonControl(controlsBottom);
	}

	@Override
	public void onClick(View v) 
	{
		// Only one texture resource is decoded per click, picked by identity comparison of the
		// clicked view. A view that matches no button returns early, so no command is sent and the
		// dropdown stays open.
		Bundle args = new Bundle();
		if( v == mBtnShapeTextureGrid.getView() )
			args.putParcelable("bitmap", BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p7_texture_pattern_grid ));
		else if( v == mBtnShapeTextureWall.getView() )
			args.putParcelable("bitmap", BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p7_texture_pattern_wall ));		
		else if( v == mBtnShapeTextureWood.getView() )
			args.putParcelable("bitmap", BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p7_texture_pattern_wood ));		
		else if( v == mBtnShapeTexturePaper.getView() )
			args.putParcelable("bitmap", BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p7_texture_pattern_paper ));		
		else if( v == mBtnShapeTextureStripes.getView() )
			args.putParcelable("bitmap", BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p7_texture_pattern_stripes ));		
		else if( v == mBtnShapeTextureLight.getView() )
			args.putParcelable("bitmap", BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p7_texture_pattern_light ));		
		else if( v == mBtnShapeTextureDark.getView() )
			args.putParcelable("bitmap", BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p7_texture_pattern_dark ));		
		else if( v == mBtnShapeTextureFabric.getView() )
			args.putParcelable("bitmap", BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p7_texture_pattern_fabric ));		
		else
			return;
		
		// The listener gets the decoded bitmap from the Bundle under "bitmap", with SHAPE_TEXTURE
		// as the command.
		mListener.onCommand(mCommand, args);
		
		// Closes the dropdown using the container dialog tag, whereas the other dropdowns here use
		// initDropDownTag().
		dismissDropDown(mContainerDialogTag);
	}	
}
