/*
 * Builds the border drop-down from preset buttons (none, box, shadow), a color palette with a More
 * Colors sub-panel, thickness and line-style sub-drop-downs, apply-to text/paragraph toggles and a
 * margin option panel. doLayoutDropDown creates the controls, and updateDropDownState copies the
 * listener's current border properties into mType, mSubType, mColor, mLineStyle and the controls.
 * Preset, apply-to and palette clicks only change those fields and the highlights. Nothing is sent
 * until a click reaches onClick's final branch, which gathers the fields and sub-drop-down values
 * into one bundle, sends it as the border command and closes the drop-down.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.DropDownPopBackStackListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonColorPalette;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;
import com.privenex.util.CMLog;

/**
 * Acts as its own click, palette-item and pop-back listener, so one onClick tells preset, apply-to
 * and commit clicks apart by comparing the clicked view with each toggle's view.
 */
public class DdWordBorders extends DdRecentColorDropDown  implements View.OnClickListener, AdapterView.OnItemClickListener, DropDownPopBackStackListener {
	
	private final String BORDER_PRESET_THICKNESS_25	= "0.25";
	
	private RibbonToggleButton	mTbWordBorderNone;
	private RibbonToggleButton	mTbWordBorderBox;
	private RibbonToggleButton	mTbWordBorderShadow;
	
	private RibbonColorPalette	mCpWordBorderColorPalette;
	private RibbonDropDown		mDdWordBorderThickness;
	
	private RibbonToggleButton	mTbWordBorderApplyText;
	private RibbonToggleButton	mTbWordBorderApplyParagraph;
	
	private View				mBorderOptionSeparator;
	private RibbonDropDown		mDdWordBorderOption;
	
	/**
	 * Apply-to target, "text" or "paragraph"; only "paragraph" shows the option panel and adds
	 * margins to the committed bundle.
	 */
	private String	mType;
	/**
	 * Preset index: 0 none, 1 box, 2 shadow, matching the buttons selected in
	 * onCommandSubTypeControls and updateDropDownState.
	 */
	private int		mSubType;
	/**
	 * Border color as an int from the palette adapter or the More Colors panel, sent unchanged
	 * under "color".
	 */
	private int		mColor;
	private int		mLineStyle;
	
	public DdWordBorders() { }
	public DdWordBorders(RibbonControlStyle style) { super(style); }
	public static DdWordBorders createInstance(RibbonControlStyle style) { return new DdWordBorders(style); }
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox box) {
		
		// The properties are used here only for the null check and the "doc-type" choice below;
		// updateDropDownState reads them again to fill in the controls.
		Bundle parameter = mListener.getProperties(mCommand);
		
		// Returning here happens before any control is created, so every control field stays null.
		if(parameter == null) {
			CMLog.e(DdWordBorders.class.toString(), "[doLayoutDropDown] properties == null");
			return;
		}
		
		// Preset Group
		RibbonCompoundControls compound = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compound.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		
			mTbWordBorderNone = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_BORDER_PRESET);
			mTbWordBorderNone.setOnClickListener(this);
			mTbWordBorderNone.setIconResource(R.drawable.p7_rb_ico_border_none);
			mTbWordBorderNone.setTextResource(R.string.ribbon_none);
			mTbWordBorderNone.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
			compound.addRibbonControl(mTbWordBorderNone);
			
			mTbWordBorderBox = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_BORDER_PRESET);
			mTbWordBorderBox.setOnClickListener(this);
			mTbWordBorderBox.setIconResource(R.drawable.p7_rb_ico_border_box);
			mTbWordBorderBox.setTextResource(R.string.ribbon_word_border_type_box);
			mTbWordBorderBox.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
			compound.addRibbonControl(mTbWordBorderBox);
			
			mTbWordBorderShadow = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_BORDER_PRESET);
			mTbWordBorderShadow.setOnClickListener(this);
			mTbWordBorderShadow.setIconResource(R.drawable.p7_rb_ico_border_shadow);
			mTbWordBorderShadow.setTextResource(R.string.ribbon_word_border_type_shadow);
			mTbWordBorderShadow.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
			compound.addRibbonControl(mTbWordBorderShadow);

		box.addRibbonControl(compound);
		
		// Color Palette
		int[] colors = mContext.getResources().getIntArray(R.array.palette_color);
		
		mCpWordBorderColorPalette = RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
		mCpWordBorderColorPalette.setColorSet(colors);
		mCpWordBorderColorPalette.setOnItemClickListener(this);
		mCpWordBorderColorPalette.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
		box.addRibbonControl(mCpWordBorderColorPalette);
		
		box.addSeparator(false);
		
		// More color
		final DdMoreColors moreColor = DdMoreColors.createInstance(RibbonControlStyle.PANEL);
		moreColor.setContainerDialogFragment(initDropDownTag());
		moreColor.setCommand(mCommand);
		moreColor.setPanelStateChangeListener(mPanelStateChangeListener);
		// Apply in More Colors records the chosen color, pushes it onto the recent list and pops
		// back to this panel. The pop-back listener registered below is where the palette is
		// redrawn with the new list and selection.
		moreColor.setApplyButtonClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mColor = moreColor.getSelectedColor();

				addRecentColorList(mColor);
				moreColor.popBackStackDropDown(initDropDownTag());				
			}
		});
		moreColor.setDropDownPopBackStackListener(this);
		moreColor.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), mListener);
		box.addRibbonControl(moreColor);
		
		// Thickness
		mDdWordBorderThickness = DdWordBorderThickness.createInstance(RibbonControlStyle.PANEL);
		mDdWordBorderThickness.setContainerDialogFragment(initDropDownTag());
		mDdWordBorderThickness.setPanelStateChangeListener(mPanelStateChangeListener);
		mDdWordBorderThickness.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), mListener);
		box.addRibbonControl(mDdWordBorderThickness);
		
		// Line Style
		DdWordBorderLineStyle lineStyle;
		// A "doc-type" of 10 picks the DdODTBorderLineStyle variant; any other value, or a missing
		// key (read as 1), uses DdWordBorderLineStyle. Both are then set up the same way.
		if (parameter.getInt("doc-type", 1) == 10) {
			lineStyle = DdODTBorderLineStyle.createInstance(RibbonControlStyle.PANEL);
		} else {
			lineStyle = DdWordBorderLineStyle.createInstance(RibbonControlStyle.PANEL);
		}
		lineStyle.setContainerDialogFragment(initDropDownTag());
		lineStyle.setPanelStateChangeListener(mPanelStateChangeListener);
		lineStyle.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), mListener);
		box.addRibbonControl(lineStyle);
		
		box.addSeparator(false);
		
		// Apply to Text or Paragraph
		box.addSubtitle(mContext.getResources().getString(R.string.ribbon_word_border_apply));
		
		mTbWordBorderApplyText = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbWordBorderApplyText.setOnClickListener(this);
		mTbWordBorderApplyText.setTextResource(R.string.ribbon_text);
		mTbWordBorderApplyText.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		box.addRibbonControl(mTbWordBorderApplyText);
		
		mTbWordBorderApplyParagraph = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbWordBorderApplyParagraph.setOnClickListener(this);
		mTbWordBorderApplyParagraph.setTextResource(R.string.ribbon_word_border_apply_paragraph);
		mTbWordBorderApplyParagraph.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		box.addRibbonControl(mTbWordBorderApplyParagraph);
		
		// Paragraph Border Option
		mBorderOptionSeparator = box.addSeparator(false);
		mDdWordBorderOption = DdWordBorderOption.createInstance(RibbonControlStyle.PANEL);
		mDdWordBorderOption.setContainerDialogFragment(initDropDownTag());
		mDdWordBorderOption.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), mListener);
		box.addRibbonControl(mDdWordBorderOption);
	}

	/**
	 * Returning this makes this object the apply button's click listener, so that click lands in
	 * onClick's commit branch.
	 */
	@Override
	protected View.OnClickListener initApplyButtonClickListener() {
		return this;
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.WORD_BORDER;
	}

	@Override
	protected int initDropDownWidth() {
		return 360;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_outline;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_word_border;
	}

	/**
	 * Preset clicks store the index and fall through to onCommandSubTypeControls, apply-to clicks
	 * update mType and return, and any other view commits. Example: tapping Shadow sets mSubType
	 * to 2, then the helper clears all three presets and selects Shadow.
	 */
	@Override
	public void onClick(View view) {
		
		if (view == mTbWordBorderNone.getView()) {
			mSubType = 0;
		} else if (view == mTbWordBorderBox.getView()) {
			mSubType = 1;
		} else if (view == mTbWordBorderShadow.getView()) {
			mSubType = 2;
		} else if (view == mTbWordBorderApplyText.getView()) {
			onCommandTypeControls("text");
			return;
		} else if (view == mTbWordBorderApplyParagraph.getView()) {
			onCommandTypeControls("paragraph");
			return;
		} else {
			Bundle parameter = new Bundle(); 
			parameter.putString("type", mType);
			parameter.putInt("sub-type", mSubType);
			
			// The line style comes from the listener's WORD_BORDER_LINE_STYLE properties, not from
			// the lineStyle control built in doLayoutDropDown, which is not kept in a field.
			Bundle lineStyle = mListener.getProperties(CommandIds.WORD_BORDER_LINE_STYLE);
			mLineStyle = lineStyle.getInt("word-border-line-style");
			parameter.putInt("word-border-line-style", mLineStyle);
			
			parameter.putString("thickness", ((DdWordBorderThickness)mDdWordBorderThickness).getWordBorderThickness());
			parameter.putInt("color", mColor);
			
			// Margins are added only for a paragraph target, compared without regard to case; a
			// "text" bundle carries just type, sub-type, line style, thickness and color.
			if (mType.equalsIgnoreCase("paragraph")) {
				parameter.putInt("margin-top", ((DdWordBorderOption)mDdWordBorderOption).getWordBorderOptionTopMargin());
				parameter.putInt("margin-left", ((DdWordBorderOption)mDdWordBorderOption).getWordBorderOptionLeftMargin());
				parameter.putInt("margin-bottom", ((DdWordBorderOption)mDdWordBorderOption).getWordBorderOptionBottomMargin());
				parameter.putInt("margin-right", ((DdWordBorderOption)mDdWordBorderOption).getWordBorderOptionRightMargin());
			}
			mListener.onCommand(mCommand, parameter);
			dismissDropDown(initDropDownTag());
			return;
		}

		onCommandSubTypeControls(mSubType);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Palette adapter items are boxed Integer colors; a palette pick sets mColor but, unlike
		// More Colors, does not add it to the recent list.
		mColor = (Integer)parent.getAdapter().getItem(position);
		mCpWordBorderColorPalette.setSelectedColor(mColor);
	}
	
	@Override
	protected void onPanelControlClick(View view) {
		createDropDown(view);
	}

	@Override
	public void onPopBackStackRibbonDropDown() {
		// The recent list is redrawn first and mColor reselected after it, so a color just chosen
		// in More Colors shows as the current one.
		mCpWordBorderColorPalette.notifyRecentColorPalette(getRecentColorList());
		mCpWordBorderColorPalette.setSelectedColor(mColor);
	}
	
	@Override
	protected void onRibbonControlClick(View view) {
		createDropDown(view);
	}
	
	@Override
	protected void updateDropDownState() {
		// The recent palette is refreshed before the null check, so it updates even when the
		// listener has no properties.
		mCpWordBorderColorPalette.notifyRecentColorPalette(getRecentColorList());
		
		Bundle parameter = mListener.getProperties(mCommand);
		if(parameter == null)
			return;
		
		mType = parameter.getString("type");
		// A null or empty type stops the update here, leaving presets, color, thickness and
		// margins as they were.
		if(TextUtils.isEmpty(mType))
			return;
		
		// Type Controls
		if (mType.equals("text")) {
			mTbWordBorderApplyText.getView().setSelected(true);
			mBorderOptionSeparator.setVisibility(View.GONE);
			mDdWordBorderOption.getView().setVisibility(View.GONE);
		} else if (mType.equals("paragraph")) {
			mTbWordBorderApplyParagraph.getView().setSelected(true);
			mBorderOptionSeparator.setVisibility(View.VISIBLE);
			mDdWordBorderOption.getView().setVisibility(View.VISIBLE);
		}

		// Subtype Controls
		mSubType = parameter.getInt("sub-type");
		if (mSubType == 0) {
			mTbWordBorderNone.getView().setSelected(true);
		} else if (mSubType == 1) {
			mTbWordBorderBox.getView().setSelected(true);
		} else if (mSubType == 2) {
			mTbWordBorderShadow.getView().setSelected(true);
		}
		
		// Color Palette
		mColor = parameter.getInt("color");
		mCpWordBorderColorPalette.setSelectedColor(mColor);
	
		// Line Style
		mLineStyle = parameter.getInt("word-border-line-style");
		// The whole properties bundle, which holds "word-border-line-style", goes to the listener
		// under the line-style command; onClick later reads that key back from the listener's
		// line-style properties.
		mListener.onCommand(CommandIds.WORD_BORDER_LINE_STYLE, parameter);
		
		// Thickness
		((DdWordBorderThickness)mDdWordBorderThickness).setWordBorderThickness(parameter.getString("thickness"));
		
		// Margin
		((DdWordBorderOption)mDdWordBorderOption).setWordBorderOptionTopMargin(parameter.getInt("margin-top"));
		((DdWordBorderOption)mDdWordBorderOption).setWordBorderOptionLeftMargin(parameter.getInt("margin-left"));
		((DdWordBorderOption)mDdWordBorderOption).setWordBorderOptionBottomMargin(parameter.getInt("margin-bottom"));
		((DdWordBorderOption)mDdWordBorderOption).setSpWordBorderOptionRightMargin(parameter.getInt("margin-right"));
		
	}
	
	/**
	 * Clears all three presets before selecting the one for subType; a value other than 0, 1 or 2
	 * is still stored but leaves none selected.
	 */
	private void onCommandSubTypeControls(int subType) {
		mTbWordBorderNone.getView().setSelected(false);
		mTbWordBorderBox.getView().setSelected(false);
		mTbWordBorderShadow.getView().setSelected(false);
		
		mSubType = subType;
		
		switch (mSubType) {
		case 0:
			mTbWordBorderNone.getView().setSelected(true);
			break;
		case 1:
			mTbWordBorderBox.getView().setSelected(true);
			break;
		case 2:
			mTbWordBorderShadow.getView().setSelected(true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Clears both apply-to toggles, then selects one and sets the option panel's visibility:
	 * "text" hides the separator and option drop-down, and "paragraph" shows them. Any other
	 * string only stores mType and leaves both toggles unselected.
	 */
	private void onCommandTypeControls(String type) {
		mTbWordBorderApplyText.getView().setSelected(false);
		mTbWordBorderApplyParagraph.getView().setSelected(false);
		
		mType = type;
		
		switch (mType) {
		case "text":
			mTbWordBorderApplyText.getView().setSelected(true);
			
			mBorderOptionSeparator.setVisibility(View.GONE);
			mDdWordBorderOption.getView().setVisibility(View.GONE);
			
			break;
		case "paragraph":
			mTbWordBorderApplyParagraph.getView().setSelected(true);
			
			mBorderOptionSeparator.setVisibility(View.VISIBLE);
			mDdWordBorderOption.getView().setVisibility(View.VISIBLE);
			
			break;
		default:
			break;
		}
	}

}
