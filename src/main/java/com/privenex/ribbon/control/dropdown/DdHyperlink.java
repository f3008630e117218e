/*
 * Shows a two-button drop-down from the ribbon bar or panel and turns each button click into a
 * HYPERLINK_EDIT command. A quick-access toolbar click skips the drop-down and sends the URL
 * choice at once. doLayoutDropDown fills the two button fields and onClick compares against their
 * views, so layout must come before any click.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

/**
 * Drop-down offering URL or bookmark links. Both send HYPERLINK_EDIT (the link dialog), with
 * "type" set to "url" or "bookmark".
 */
public class DdHyperlink extends RibbonDropDown implements View.OnClickListener
{
	/**
	 * Both buttons are kept so onClick can tell them apart by comparing each one's view with the
	 * clicked view.
	 */
	private RibbonButton mBtnHyperlinkURL;
	private RibbonButton mBtnHyperlinkBookmark;

	public DdHyperlink()
	{
		super();
	}

	public DdHyperlink(RibbonControlStyle style)
	{
		super(style);
	}

	public static DdHyperlink createInstance(RibbonControlStyle style)
	{
		return new DdHyperlink(style);
	}

	@Override
	protected String initCommand()
	{
		return CommandIds.HYPERLINK;
	}

	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_hyperlink;
	}

	@Override
	protected int initDropDownWidth()
	{
		return 280;
	}

	@Override
	protected int initIconResource()
	{
		return R.drawable.ribbon_big_ico_hyperlink;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		if (mIsRibbonBar)
		{
			return RibbonControlStyle.BAR;
		}
		else
		{
			return RibbonControlStyle.PANEL;
		}
	}

	@Override
	protected void onRibbonControlClick(View v)
	{
		createDropDown(v);
	}

	@Override
	protected void onPanelControlClick(View v)
	{
		createDropDown(v);
	}

	@Override
	protected void onQATControlClick(View v)
	{
		// Same bundle the URL button sends, so the toolbar shortcut behaves like choosing URL from
		// the drop-down.
		Bundle item = new Bundle();
		item.putString("type", "url");
		mListener.onCommand(CommandIds.HYPERLINK_EDIT, item);
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox panel)
	{
		mBtnHyperlinkURL = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnHyperlinkURL.setOnClickListener(this);
		mBtnHyperlinkURL.setTextResource(R.string.ribbon_hyperlink_url);
		mBtnHyperlinkURL.setIsUiCommand(true);
		mBtnHyperlinkURL.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), null);
		panel.addRibbonControl(mBtnHyperlinkURL);

		mBtnHyperlinkBookmark = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnHyperlinkBookmark.setOnClickListener(this);
		mBtnHyperlinkBookmark.setTextResource(R.string.ribbon_hyperlink_bookmark);
		mBtnHyperlinkBookmark.setIsUiCommand(true);
		mBtnHyperlinkBookmark.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), null);
		panel.addRibbonControl(mBtnHyperlinkBookmark);
	}

	@Override
	public void onClick(View v)
	{
		// The drop-down closes before the type is resolved, so even a click from an unknown view
		// closes it; that case then returns without sending a command.
		dismissDropDown(initDropDownTag());

		Bundle item = new Bundle();
		// An identity check on the view object, not an id or tag, so the view must be the one
		// created in doLayoutDropDown.
		if (v == mBtnHyperlinkURL.getView())
		{
			item.putString("type", "url");
		}
		else if (v == mBtnHyperlinkBookmark.getView())
		{
			item.putString("type", "bookmark");
		}
		else
		{
			return;
		}

		mListener.onCommand(CommandIds.HYPERLINK_EDIT, item);
	}
}
