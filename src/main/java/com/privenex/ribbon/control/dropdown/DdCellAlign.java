/*
 * Lets the user set a spreadsheet cell's horizontal or vertical alignment with six toggle buttons
 * arranged in two rows. Each button carries its alignment word as its view tag.
 * updateDropDownState selects the buttons whose tag equals the current "sheet-horizontal-align" or
 * "sheet-vertical-align" property, and onClick sends the tag under the matching key together with
 * an "on" flag. mAlignment and mAlignmentIcon are paired by index, and mTbList keeps the buttons
 * in the order they were created.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

import java.util.ArrayList;

public class DdCellAlign extends RibbonDropDown implements OnClickListener {
	/**
	 * The array is split at length / 2: the first three words form the horizontal row and the last
	 * three the vertical row. onClick treats only "left", "center" and "right" as horizontal.
	 */
	private String[] mAlignment = new String[] {
		"left", "center", "right", "top", "middle", "bottom"
	};

	/**
	 * Icons in the same index order as mAlignment, so that entry i is the icon for alignment i.
	 */
	private int[] mAlignmentIcon = new int[] {
		R.drawable.ribbon_big_ico_alignleft, R.drawable.ribbon_big_ico_aligncenter, R.drawable.ribbon_big_ico_alignright,
		R.drawable.ribbon_big_ico_aligntop, R.drawable.ribbon_big_ico_alignmiddle, R.drawable.ribbon_big_ico_alignbottom
	};

	private ArrayList<RibbonToggleButton> mTbList = new ArrayList<RibbonToggleButton>();

	public DdCellAlign() {
		super();
	}
	public DdCellAlign(RibbonControlStyle style) {
		super(style);
	}
	public static DdCellAlign createInstance(RibbonControlStyle style) {
		return (new DdCellAlign(style));
	}
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return (RibbonControlStyle.BAR);
	}
	@Override
	protected int initIconResource() {
		return (R.drawable.ribbon_big_ico_alignleft);
	}
	@Override
	protected int initTextResource() {
		return (R.string.ribbon_cell_align);
	}
	@Override
	protected String initCommand() {
		return(CommandIds.CELL_ALIGN);
	}
	/**
	 * With six entries, length / 2 is 3, so the first group gets indices 0 to 2 and the second
	 * group gets 3 to 5.
	 */
	@Override
	protected void doLayoutDropDown(RibbonPanelBox panel) {
		int idx = 0;

		RibbonCompoundControls group = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		group.createRibbonControl(mContext, (ViewGroup)panel.getBoxView(), null);
		for (idx = 0; idx < mAlignment.length/2; idx++) {
			addChildButton(group, mAlignment[idx], mAlignmentIcon[idx]);
		}
		panel.addRibbonControl(group);

		group = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		group.createRibbonControl(mContext, (ViewGroup)panel.getBoxView(), null);

		for (idx = mAlignment.length/2; idx < mAlignment.length; idx++) {
			addChildButton(group, mAlignment[idx], mAlignmentIcon[idx]);
		}
		panel.addRibbonControl(group);
	}
	/**
	 * The tag is set after createRibbonControl, since the button's view exists only from then on;
	 * onClick and updateDropDownState read that tag.
	 */
	private void addChildButton(RibbonCompoundControls group, String tag, int iconId) {
		RibbonToggleButton tb = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		tb.setIconResource(iconId);
		tb.setOnClickListener(this);
		tb.createRibbonControl(mContext, (ViewGroup)group.getView(), null);
		tb.getView().setTag(tag);
		group.addRibbonControl(tb);
		mTbList.add(tb);
	}
	@Override
	protected int initDropDownWidth() {
		return (192);
	}
	@Override
	protected void onPanelControlClick(View v) {
		createDropDown(v);
	}
	@Override
	protected void onRibbonControlClick(View v) {
		createDropDown(v);
	}
	/**
	 * If no properties are available, the current selection is left unchanged. Otherwise one
	 * horizontal and one vertical button can both be selected, for example "center" and "bottom".
	 * A missing property string matches no tag.
	 */
	@Override
	protected void updateDropDownState() {
		final int size = mTbList.size();
		final Bundle property = mListener.getProperties(mCommand);
		if (property == null) {
			return;
		}
        String currentHalignment = property.getString("sheet-horizontal-align");
        String currentValignment = property.getString("sheet-vertical-align");

		RibbonToggleButton tb = null;
		for (int idx = 0; idx < size; idx++) {
			tb = mTbList.get(idx);
			String tag = (String)tb.getView().getTag();
			if (tag.equals(currentHalignment) || tag.equals(currentValignment)) {
				tb.getView().setSelected(true);
			} else {
				tb.getView().setSelected(false);
			}
		}
	}
	@Override
	protected void updateSelected(Bundle property) {
		super.updateSelected(property);
	}
	@Override
	public void updateState() {
		super.updateState();
	}
	@Override
	public void onClick(View v) {
		final String tag = (String)v.getTag();
		final Bundle extra = new Bundle();
		if (tag.equals("left") || tag.equals("center") || tag.equals("right")) {
			extra.putString("sheet-horizontal-align", tag);
		} else {
			extra.putString("sheet-vertical-align", tag);
		}

		// "on" is the opposite of the button's current state, so clicking a button that is already
		// selected sends false. The command is sent before the drop-down closes.
		extra.putBoolean("on", !v.isSelected());
		mListener.onCommand(mCommand, extra);
		dismissDropDown(initDropDownTag());
	}
}
