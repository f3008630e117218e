/*
 * Builds and runs the highlighter pen's ribbon dropdown, which holds a width spinner, five width
 * preset toggles, a color palette and a more-colors entry. Stored highlighter settings come from
 * getPenSettingPreference, where a width of -1 or a color of 0 is replaced by a default.
 * updateDropDownState pushes those settings into the controls, and it runs again when the
 * more-colors dropdown is dismissed. Each user change keeps the other controls in step, saves the
 * value through setPenWidthPreference or setPenColorPreference, and sends mListener.onCommand a
 * bundle holding "type" plus the changed key. doLayoutDropDown must run before updateDropDownState
 * or any handler, because they dereference the controls it creates.
 */
package com.privenex.ribbon.control.dropdown;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.DropDownDismissListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.RibbonSpinType;
import com.privenex.polariswidget.ribbon.controls.RibbonColorPalette;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdPenHighlighter extends RibbonPenDropDown implements RibbonSpin.ValueChangedListener, View.OnClickListener, AdapterView.OnItemClickListener, DropDownDismissListener {

	/**
	 * Stands in for a stored color of 0, which the code reads as "not set"; a real stored value of
	 * 0 therefore can't be told apart from unset.
	 */
	private final int HIGHLIGHTER_DEFAULT_COLOR = Color.parseColor("#FFFF00");
	/**
	 * Stands in for a stored width of -1; it equals PEN_WIDTH_PRESET_04_SIZE, so with default
	 * settings preset 4 shows as selected.
	 */
	private final int HIGHLIGHTER_DEFAULT_WIDTH = 31;
	
	/**
	 * Used as the preference key, as the "type" sent with every command, and as the value
	 * updateSelected compares against, ignoring case.
	 */
	private final String mPenType = "highlighter";
	
	/**
	 * setPresetSelected matches these exact widths, so a spinner width between them, such as 20,
	 * leaves all five presets unselected.
	 */
	private final int PEN_WIDTH_PRESET_01_SIZE = 5;
	private final int PEN_WIDTH_PRESET_02_SIZE = 14;
	private final int PEN_WIDTH_PRESET_03_SIZE = 23;
	private final int PEN_WIDTH_PRESET_04_SIZE = 31;
	private final int PEN_WIDTH_PRESET_05_SIZE = 40;
	
	// Control
	private RibbonSpin mSpPenHighlighterWidth;
	/**
	 * Preset 1 to 5 map in order to the widths above, both in onClick and in setPresetSelected.
	 */
	private RibbonToggleButton mTbPenHighlighterWidthPreset1, mTbPenHighlighterWidthPreset2, mTbPenHighlighterWidthPreset3, mTbPenHighlighterWidthPreset4, mTbPenHighlighterWidthPreset5;
	private RibbonColorPalette mCpPenHighlighterColorPalette;
	
	public DdPenHighlighter() { super(); }
	public DdPenHighlighter(RibbonControlStyle style) { super(style); }

	public static DdPenHighlighter createInstance(RibbonControlStyle style) {
		return new DdPenHighlighter(style);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.HIGHLIGHTER_PEN;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		RibbonControlStyle style = RibbonControlStyle.PANEL;
		// Bar mode gives BAR; every other case gives PANEL.
		if (mIsRibbonBar) style = RibbonControlStyle.BAR;
		return style;
	}

	@Override
	protected int initIconResource() { 
		return R.drawable.ribbon_big_ico_pen_highlighter_mobile; 
	}

	@Override
	protected int initPenColorIconResource() {
		return R.drawable.ribbon_big_ico_pen_highlighter_color_mobile;
	}

	@Override
	protected int initTextResource() { 
		return R.string.ribbon_pen_highlighter; 
	}

	@Override
	protected int initDropDownWidth() { 
		// Also passed to the width spinner as its width, so both share this value.
		return 360; 
	}
	
	@Override
	protected int initPenColor() {
		Bundle highlighterBundle = getPenSettingPreference(mPenType);
		
		// The color is stored as a long, and the cast keeps the low 32 bits, which hold the ARGB
		// int that onItemClick put in with putLong.
		int penColor = (int)highlighterBundle.getLong("color");
		if(penColor == 0)
			penColor = HIGHLIGHTER_DEFAULT_COLOR;
		
		return penColor;
	}

	@Override
	protected int initPenWidth() {
		Bundle highlighterBundle = getPenSettingPreference(mPenType);
		
		int penWidth = highlighterBundle.getInt("width");
		// -1 marks an unset width; any other stored value is returned unchanged.
		if(penWidth == -1)
			penWidth = HIGHLIGHTER_DEFAULT_WIDTH;
		
		return penWidth;
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox box) {
		/** Pen Width Spin */
		mSpPenHighlighterWidth = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
		mSpPenHighlighterWidth.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 1, 50, 1);
		mSpPenHighlighterWidth.setSpinWidth(initDropDownWidth());
		mSpPenHighlighterWidth.setValueChangedListener(this);
		mSpPenHighlighterWidth.setIsRibbonBar(mIsRibbonBar);
		mSpPenHighlighterWidth.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		// The margin has to be set before applyCustomMargin so that the call applies 0 in bar mode
		// or 16 in panel mode.
		if(mIsRibbonBar)
			mSpPenHighlighterWidth.setTopMargin(0);
		else
			mSpPenHighlighterWidth.setTopMargin(16);
		mSpPenHighlighterWidth.applyCustomMargin();
		box.addRibbonControl(mSpPenHighlighterWidth);
		/** //Pen Width Spin */
		
		box.addSeparator(true);
		// Holds the five preset toggles so they are added to the box as a single control.
		RibbonCompoundControls compoundControls = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compoundControls.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		/** Pen Width Preset Buttons */
		// Preset 1
		mTbPenHighlighterWidthPreset1 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbPenHighlighterWidthPreset1.setOnClickListener(this);
		mTbPenHighlighterWidthPreset1.createRibbonControl(mContext, (ViewGroup) compoundControls.getView(), null);
		// The last two arguments, 4, 8, 16, 20 and 24 across the presets, size each button's
		// drawable and are separate from the widths onClick sends.
		mTbPenHighlighterWidthPreset1.createPenWidthPresetDrawable(
				R.drawable.ribbon_pen_width_preset_button_layer_list, R.id.ribbonPenWidthPresetCircle,
				4, 4);
		compoundControls.addRibbonControl(mTbPenHighlighterWidthPreset1);
		// Preset 2
		mTbPenHighlighterWidthPreset2 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbPenHighlighterWidthPreset2.setOnClickListener(this);
		mTbPenHighlighterWidthPreset2.createRibbonControl(mContext, (ViewGroup) compoundControls.getView(), null);
		mTbPenHighlighterWidthPreset2.createPenWidthPresetDrawable(
				R.drawable.ribbon_pen_width_preset_button_layer_list, R.id.ribbonPenWidthPresetCircle,
				8, 8);
		compoundControls.addRibbonControl(mTbPenHighlighterWidthPreset2);
		// Preset 3
		mTbPenHighlighterWidthPreset3 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbPenHighlighterWidthPreset3.setOnClickListener(this);
		mTbPenHighlighterWidthPreset3.createRibbonControl(mContext, (ViewGroup) compoundControls.getView(), null);
		mTbPenHighlighterWidthPreset3.createPenWidthPresetDrawable(
				R.drawable.ribbon_pen_width_preset_button_layer_list, R.id.ribbonPenWidthPresetCircle,
				16, 16);
		compoundControls.addRibbonControl(mTbPenHighlighterWidthPreset3);
		// Preset 4
		mTbPenHighlighterWidthPreset4 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbPenHighlighterWidthPreset4.setOnClickListener(this);
		mTbPenHighlighterWidthPreset4.createRibbonControl(mContext, (ViewGroup) compoundControls.getView(), null);
		mTbPenHighlighterWidthPreset4.createPenWidthPresetDrawable(
				R.drawable.ribbon_pen_width_preset_button_layer_list, R.id.ribbonPenWidthPresetCircle,
				20, 20);
		compoundControls.addRibbonControl(mTbPenHighlighterWidthPreset4);
		// Preset 5
		mTbPenHighlighterWidthPreset5 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbPenHighlighterWidthPreset5.setOnClickListener(this);
		mTbPenHighlighterWidthPreset5.createRibbonControl(mContext, (ViewGroup) compoundControls.getView(), null);
		mTbPenHighlighterWidthPreset5.createPenWidthPresetDrawable(
				R.drawable.ribbon_pen_width_preset_button_layer_list, R.id.ribbonPenWidthPresetCircle,
				24, 24);
		compoundControls.addRibbonControl(mTbPenHighlighterWidthPreset5);
		
		box.addRibbonControl(compoundControls);
		/** //Pen Width Preset Buttons */
		
		/** Pen Color Palette */
		int[] colors = mContext.getResources().getIntArray(R.array.palette_color);
		mCpPenHighlighterColorPalette = RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
		mCpPenHighlighterColorPalette.setColorSet(colors);
		mCpPenHighlighterColorPalette.setOnItemClickListener(this);
		mCpPenHighlighterColorPalette.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		/** //Pen Color Palette */
		
		box.addRibbonControl(mCpPenHighlighterColorPalette);
		box.addSeparator(false);
		/** More Color */
		DdMoreColors moreColorsFragment = DdMoreColors.createInstance(RibbonControlStyle.PANEL);
		// Passes this dropdown's tag, command and dismiss listener so that closing the more-colors
		// panel calls onDismissRibbonDropDown and refreshes this dropdown.
		moreColorsFragment.setContainerDialogFragment(initDropDownTag());
		moreColorsFragment.setCommand(mCommand);
		moreColorsFragment.setIsPen(true);
		moreColorsFragment.setPanelStateChangeListener(mPanelStateChangeListener);
		moreColorsFragment.setDropDownDismissListener(this);
		moreColorsFragment.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), mListener);
		
		box.addRibbonControl(moreColorsFragment);
	}
		
	@Override
	protected void updateSelected(Bundle bundle) {
		// A null bundle, or a bundle with no "type", leaves the selection unchanged; e.g.
		// "Highlighter" selects this control, while any other type, including "", deselects it.
		if(bundle == null)
			return;
		
		String type = bundle.getString("type");
		if(type != null) {
			setRibbonControlSelected(!TextUtils.isEmpty(type)&&type.equalsIgnoreCase(mPenType));
		}
	}
	
	@Override
	protected void updateDropDownState() {
		Bundle highlighterBundle = getPenSettingPreference(mPenType);
		// Without stored settings the controls keep whatever they showed last.
		if(highlighterBundle == null)
			return;
		
		int penWidth = highlighterBundle.getInt("width");
		int penColor = (int)highlighterBundle.getLong("color");
		
		// Apply Default
		if(penWidth == -1)
			penWidth = HIGHLIGHTER_DEFAULT_WIDTH;
		if(penColor == 0)
			penColor = HIGHLIGHTER_DEFAULT_COLOR;
		
		// Presets, spinner and width label are all set from the same value; e.g. a stored -1
		// becomes 31, which selects preset 4 and sets the spinner to 31.
		setPresetSelected(penWidth);
		mSpPenHighlighterWidth.setSelectedValue(penWidth);
		setPenWidthFromTextView(penWidth);

		// Recent colors are refreshed before the selection is set, so a recent color is already
		// listed when it is chosen.
		mCpPenHighlighterColorPalette.notifyRecentColorPalette(getRecentColorList());
		mCpPenHighlighterColorPalette.setSelectedColor(penColor);
		setPenColorFromImageView(penColor);
	}
	
	/**
	 * The first click on an unselected control makes the highlighter the active pen; only a later
	 * click, with the view already selected, opens the dropdown.
	 */
	private void onControlClick(View v) 
	{
		if (v.isSelected()) 
		{
			createDropDown(v);
		} 
		else 
		{
			Bundle bundle = new Bundle();
			bundle.putString("type", mPenType);
			// SELECT_PEN is sent before the settings so the following command applies to the
			// highlighter.
			mListener.onCommand(CommandIds.SELECT_PEN, bundle);
			
			Bundle highlighterBundle = getPenSettingPreference(mPenType);
			// Defaults are written into the returned bundle before it is sent; e.g. a stored width
			// of -1 goes out as 31.
			if(highlighterBundle.getInt("width") == -1)
				highlighterBundle.putInt("width", HIGHLIGHTER_DEFAULT_WIDTH);
			if(highlighterBundle.getLong("color") == 0)
				highlighterBundle.putLong("color", HIGHLIGHTER_DEFAULT_COLOR);
			
			mListener.onCommand(mCommand, highlighterBundle);
			
			// Marks the view selected so the next click takes the createDropDown branch.
			v.setSelected(true);
		}
	}

	/**
	 * The panel, quick-access and ribbon variants of the control all share onControlClick.
	 */
	@Override
	protected void onPanelControlClick(View v) {
		onControlClick(v);
	}
	
	@Override
	protected void onQATControlClick(View v) {
		onControlClick(v);
	}
	
	@Override
	protected void onRibbonControlClick(View v) {
		onControlClick(v);
	}

	@Override
	public void onValueChanged(View view, String value) {
		// The value is the spinner's text and must be an integer string; the spinner isn't set
		// here because it is the source of the change.
		int selectedPenWidth = Integer.parseInt(value);
		setPresetSelected(selectedPenWidth);
		setPenWidthFromTextView(selectedPenWidth);
		
		Bundle bundle = new Bundle();
		
		// The width is saved before the command is sent, so a later updateDropDownState reads the
		// new width.
		setPenWidthPreference(mPenType, selectedPenWidth);
		
		bundle.putString("type", mPenType);
		bundle.putInt("width", selectedPenWidth);
		
		mListener.onCommand(mCommand, bundle);
	}
	
	@Override
	public void onClick(View v) {
		Bundle command = new Bundle();
		
		int selectedPenWidth;
		
		// Views are matched by reference against each preset's view, and a view that matches none
		// returns without saving or sending anything.
		if(v == mTbPenHighlighterWidthPreset1.getView())
			selectedPenWidth = PEN_WIDTH_PRESET_01_SIZE;
		else if(v == mTbPenHighlighterWidthPreset2.getView())
			selectedPenWidth = PEN_WIDTH_PRESET_02_SIZE;
		else if(v == mTbPenHighlighterWidthPreset3.getView())
			selectedPenWidth = PEN_WIDTH_PRESET_03_SIZE;
		else if(v == mTbPenHighlighterWidthPreset4.getView())
			selectedPenWidth = PEN_WIDTH_PRESET_04_SIZE;
		else if(v == mTbPenHighlighterWidthPreset5.getView())
			selectedPenWidth = PEN_WIDTH_PRESET_05_SIZE;
		else
			return;
		
		setPresetSelected(selectedPenWidth);
		// The spinner and label are kept in step with the clicked preset; e.g. preset 2 sets both
		// to 14 and sends width 14.
		mSpPenHighlighterWidth.setSelectedValue(selectedPenWidth);
		setPenWidthFromTextView(selectedPenWidth);
		
		setPenWidthPreference(mPenType, selectedPenWidth);
		
		command.putString("type", mPenType);
		command.putInt("width", selectedPenWidth);
		
		mListener.onCommand(mCommand, command);
	}
	
	/**
	 * Clears every preset first so at most one stays selected; a width that matches no preset
	 * leaves all five cleared.
	 */
	private void setPresetSelected(int penWidth)
	{
		mTbPenHighlighterWidthPreset1.getView().setSelected(false);
		mTbPenHighlighterWidthPreset2.getView().setSelected(false);
		mTbPenHighlighterWidthPreset3.getView().setSelected(false);
		mTbPenHighlighterWidthPreset4.getView().setSelected(false);
		mTbPenHighlighterWidthPreset5.getView().setSelected(false);
		
		RibbonControl targetControl;
		
		switch(penWidth)
		{
		case PEN_WIDTH_PRESET_01_SIZE:
			targetControl = mTbPenHighlighterWidthPreset1;
			break;
		case PEN_WIDTH_PRESET_02_SIZE:
			targetControl = mTbPenHighlighterWidthPreset2;
			break;
		case PEN_WIDTH_PRESET_03_SIZE:
			targetControl = mTbPenHighlighterWidthPreset3;
			break;
		case PEN_WIDTH_PRESET_04_SIZE:
			targetControl = mTbPenHighlighterWidthPreset4;
			break;
		case PEN_WIDTH_PRESET_05_SIZE:
			targetControl = mTbPenHighlighterWidthPreset5;
			break;
		default:
			return;
		}
		
		targetControl.getView().setSelected(true);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each adapter item is a boxed color int and is unboxed here.
		int selectedPenColor = (Integer)parent.getAdapter().getItem(position);
		
		mCpPenHighlighterColorPalette.setSelectedColor(selectedPenColor);
		setPenColorFromImageView(selectedPenColor);
		
		Bundle bundle = new Bundle();
		
		setPenColorPreference(mPenType, selectedPenColor);
		
		bundle.putString("type", mPenType);
		// Stored as a long to match the getLong reads in initPenColor and updateDropDownState.
		bundle.putLong("color", selectedPenColor);
		
		mListener.onCommand(mCommand, bundle);
	}
	
	@Override
	public void onDismissRibbonDropDown() {
		// Re-reads the stored settings so the palette and recent colors show a color picked in the
		// more-colors panel.
		updateDropDownState();
	}
	
}
