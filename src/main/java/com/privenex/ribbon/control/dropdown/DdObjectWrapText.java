/*
 * Ribbon drop-down for choosing how text wraps around an object, offering five toggle buttons:
 * inline, rectangle, top and bottom, in front and behind. doLayoutDropDown creates the toggles
 * with this class as their click listener and a null ribbon listener, so commands are sent only
 * from onClick. onClick maps the pressed toggle to a type string and sends mCommand with it.
 * updateDropDownState reads the same type strings back from mListener's properties and marks the
 * matching toggle selected, so the five strings must stay identical in both methods.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdObjectWrapText extends RibbonDropDown implements View.OnClickListener {
	/**
	 * These fields are set in doLayoutDropDown and are null before it runs; onClick and
	 * updateDropDownState both depend on them.
	 */
	private RibbonToggleButton mTbObjectWrapTextInline;
	private RibbonToggleButton mTbObjectWrapTextRect;
	private RibbonToggleButton mTbObjectTextTopBottom;
	private RibbonToggleButton mTbObjectWrapTextForward;
	private RibbonToggleButton mTbObjectWrapTextBackward;

	public DdObjectWrapText() {
	}
	
	public DdObjectWrapText(RibbonControlStyle style) {
		super(style);
	}

	public static DdObjectWrapText createInstance(RibbonControlStyle style) {
		return new DdObjectWrapText(style);
	}	
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox box) {
		mTbObjectWrapTextInline = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbObjectWrapTextInline.setIconResource(R.drawable.ribbon_big_ico_linechangein);
		mTbObjectWrapTextInline.setTextResource(R.string.ribbon_object_wrap_text_inline);
		mTbObjectWrapTextInline.setOnClickListener(this);
		mTbObjectWrapTextInline.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
		box.addRibbonControl(mTbObjectWrapTextInline);
		
		mTbObjectWrapTextRect = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbObjectWrapTextRect.setIconResource(R.drawable.ribbon_big_ico_linechangethrough);
		mTbObjectWrapTextRect.setTextResource(R.string.ribbon_object_wrap_text_rect);
		mTbObjectWrapTextRect.setOnClickListener(this);
		mTbObjectWrapTextRect.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
		box.addRibbonControl(mTbObjectWrapTextRect);
		
		mTbObjectTextTopBottom = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbObjectTextTopBottom.setIconResource(R.drawable.ribbon_big_ico_linechangetb);
		mTbObjectTextTopBottom.setTextResource(R.string.ribbon_object_wrap_text_top_bottom);
		mTbObjectTextTopBottom.setOnClickListener(this);
		mTbObjectTextTopBottom.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
		box.addRibbonControl(mTbObjectTextTopBottom);

		mTbObjectWrapTextForward = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbObjectWrapTextForward.setIconResource(R.drawable.ribbon_big_ico_linechangefront);
		mTbObjectWrapTextForward.setTextResource(R.string.ribbon_object_wrap_text_forward);
		mTbObjectWrapTextForward.setOnClickListener(this);
		mTbObjectWrapTextForward.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
		box.addRibbonControl(mTbObjectWrapTextForward);
		
		mTbObjectWrapTextBackward = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbObjectWrapTextBackward.setIconResource(R.drawable.ribbon_big_ico_linechangeback);
		mTbObjectWrapTextBackward.setTextResource(R.string.ribbon_object_wrap_text_backward);
		mTbObjectWrapTextBackward.setOnClickListener(this);
		mTbObjectWrapTextBackward.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
		box.addRibbonControl(mTbObjectWrapTextBackward);		
	}

	@Override
	protected String initCommand() {
		return CommandIds.OBJECT_WRAP_TEXT;
	}

	@Override
	protected int initDropDownWidth() {
		return 280;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_linebreak;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if(mIsRibbonBar) {
			return RibbonControlStyle.BAR;
		} else {
			return RibbonControlStyle.PANEL;
		}
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_object_wrap_text;
	}
	
	@Override
	public void onClick(View view) {
		// The drop-down is dismissed before the type is resolved, so a click from an unknown view
		// still closes it even though no command is sent for that view.
		dismissDropDown(initDropDownTag());
		Bundle param = new Bundle();
		
		// Example: tapping the top-and-bottom toggle sets type to "top-bottom", and mCommand is
		// sent with a Bundle holding type=top-bottom.
		String type = null;
		if (view == mTbObjectWrapTextInline.getView()) {
			type = "inline";
		} else if (view == mTbObjectWrapTextRect.getView()) {
			type = "rect";
		} else if (view == mTbObjectTextTopBottom.getView()) {
			type = "top-bottom";
		} else if (view == mTbObjectWrapTextForward.getView()) {
			type = "forward";
		} else if (view == mTbObjectWrapTextBackward.getView()) {
			type = "backward";
		} else {
			return;
		}
		param.putString("type", type);
		mListener.onCommand(mCommand, param);
	}
	
	@Override
	protected void onPanelControlClick(View view) {
		createDropDown(view);
	}

	@Override
	protected void onQATControlClick(View view) {
		createDropDown(view);
	}

	@Override
	protected void onRibbonControlClick(View view) {
		createDropDown(view);
	}

	@Override
	protected void updateDropDownState() {
		Bundle properties = mListener.getProperties(mCommand);
		if (properties == null) {
			return;
		}
		
		// Only the inline toggle follows the "enabled" property, and it is disabled when the key
		// is missing; the other four toggles keep whatever enabled state they had.
		if(properties.getBoolean("enabled", false)) {
			mTbObjectWrapTextInline.getView().setEnabled(true);
		} else {
			mTbObjectWrapTextInline.getView().setEnabled(false);
		}
		
		// The reported type picks which toggle to select; an unrecognised type returns without
		// selecting any toggle.
		String type = properties.getString("type");
		RibbonControl control;
		switch (type) {
			case "inline"	:
				control = mTbObjectWrapTextInline;
				break;
			case "rect":
				control = mTbObjectWrapTextRect;				
				break;
			case "top-bottom":
				control = mTbObjectTextTopBottom;				
				break;
			case "forward":
				control = mTbObjectWrapTextForward;				
				break;
			case "backward":
				control = mTbObjectWrapTextBackward;				
				break;
			default :
				return;
		}
		// This method sets selection on the matching toggle only and changes no other toggle's
		// selection.
		control.getView().setSelected(true);
	}
}
