/*
 * Builds and runs the ruler pen drop-down, which holds a width spin (1 to 50), five width preset
 * toggles, a color palette and a More Colors entry. Settings come from
 * getPenSettingPreference("ruler"). A width of -1 or a color of 0 is replaced by the defaults 5
 * and opaque black. Input from the spin, a preset or the palette updates the other controls,
 * writes the preference and sends mListener.onCommand(mCommand, bundle) with type "ruler" plus the
 * new width or color. The control fields are assigned only in doLayoutDropDown, so it must run
 * before updateDropDownState or any listener callback.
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
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdPenRuler extends RibbonPenDropDown implements RibbonSpin.ValueChangedListener, View.OnClickListener, AdapterView.OnItemClickListener, DropDownDismissListener {

	/**
	 * Opaque black parses to 0xFF000000, which is nonzero as an int, so it never collides with the
	 * 0 "no color" marker tested below.
	 */
	private final int RULER_DEFAULT_COLOR = Color.parseColor("#000000");
	private final int RULER_DEFAULT_WIDTH = 5;
	/**
	 * Key passed to every preference read and write, and the matching "type" value sent with each
	 * command.
	 */
	private final String mPenType = "ruler";

	// Controls [[
	private RibbonSpin mSpPenRulerWidth;
	private RibbonColorPalette mCpPenRulerColorPalette;
	/**
	 * Widths applied by the five preset toggles. All of them lie inside the spin's 1 to 50 range,
	 * so setSelectedValue can always show them.
	 */
	private final int PEN_WIDTH_PRESET_01_SIZE = 5;
	private final int PEN_WIDTH_PRESET_02_SIZE = 14;
	private final int PEN_WIDTH_PRESET_03_SIZE = 23;
	private final int PEN_WIDTH_PRESET_04_SIZE = 31;
	private final int PEN_WIDTH_PRESET_05_SIZE = 40;

	private RibbonToggleButton mTbPenRulerWidthPreset1;
	private RibbonToggleButton mTbPenRulerWidthPreset2;
	private RibbonToggleButton mTbPenRulerWidthPreset3;
	private RibbonToggleButton mTbPenRulerWidthPreset4;
	private RibbonToggleButton mTbPenRulerWidthPreset5;
	// ]]

	/********************************************************
	 * Constructors & Factory Methods
	 ********************************************************/
	public DdPenRuler() {
		super();
	}

	public DdPenRuler(RibbonControlStyle controlStyle) {
		super(controlStyle);
	}

	public static DdPenRuler createInstance(RibbonControlStyle controlStyle) {
		return new DdPenRuler(controlStyle);
	}

	/********************************************************
	 * Methods to Override
	 ********************************************************/
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_pen_ruler_mobile;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_pen_ruler;
	}

	@Override
	protected int initPenWidth() {
		// A stored width of -1 means none was saved, so the ruler falls back to
		// RULER_DEFAULT_WIDTH (5).
		Bundle penInfo = getPenSettingPreference(mPenType);
		int penWidth = penInfo.getInt("width");

		if (penWidth == -1)
			return RULER_DEFAULT_WIDTH;
		else
			return penWidth;
	}

	@Override
	protected int initPenColor() {
		Bundle penInfo = getPenSettingPreference(mPenType);		
		// Color is stored as a long. The cast keeps the low 32 bits, which hold the whole ARGB
		// value. A missing key reads as 0L and maps to the default black.
		int color = (int) penInfo.getLong("color");
		
		if (color == 0)
			return RULER_DEFAULT_COLOR;
		else
			return color;
	}

	@Override
	protected int initPenColorIconResource() {
		return R.drawable.ribbon_big_ico_pen_ruler_color_mobile;
	}

	@Override
	protected int initDropDownWidth() {
		// Also reused as the spin width in doLayoutDropDown, so both widths change together.
		return 360;
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.PEN_RULER;
	}
	
	@Override
	protected boolean initLayoutLayerOrdinaryForward() {
		return false;
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {
		// *** Controls
		//   - Ruler Width
		//   - Ruler Width Preset ToggleButtons
		//   - Pan-Tone Color Palette
		//   - More Colors...
		final int RULER_WIDTH_MIN = 1;
		final int RULER_WIDTH_MAX = 50;
		final int RULER_WIDTH_INTERVAL = 1;

		// Ruler Width ( Spin )
		mSpPenRulerWidth = (RibbonSpin) RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
		// Integer list data from 1 to 50 in steps of 1. onValueChanged relies on this when it
		// parses the selected string with Integer.parseInt.
		mSpPenRulerWidth.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, RULER_WIDTH_MIN, RULER_WIDTH_MAX, RULER_WIDTH_INTERVAL);
		mSpPenRulerWidth.setSpinWidth(initDropDownWidth());
		mSpPenRulerWidth.setValueChangedListener(this);
		mSpPenRulerWidth.setIsRibbonBar(mIsRibbonBar);
		// The spin reports changes to this class through the listener set above.
		mSpPenRulerWidth.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		// Top margin depends on ribbon bar mode
		if (mIsRibbonBar) {
			mSpPenRulerWidth.setTopMargin(0);
		} else {
			mSpPenRulerWidth.setTopMargin(16);
		}
		mSpPenRulerWidth.applyCustomMargin();
		panelBox.addRibbonControl(mSpPenRulerWidth);
		panelBox.addSeparator(true);

		// Ruler Width Preset ToggleButtons
		RibbonCompoundControls mCcPenRulerWidthPresetStandard = (RibbonCompoundControls) RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		mCcPenRulerWidthPresetStandard.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);

		final int PEN_WIDTH_PRESET_DRAWABLE_RESOURCE_ID = R.drawable.ribbon_pen_width_preset_button_layer_list;
		final int PEN_WIDTH_PRESET_DRAWABLE_ITEM_ID = R.id.ribbonPenWidthPresetCircle;
		final int PEN_WIDTH_PRESET_DRAWABLE_ITEM_PADDNIG = 4;
		final int PEN_WIDTH_PRESET_TB_MARGIN_LEFT_RIGHT = 4;

		// PenWidth Preset01
		mTbPenRulerWidthPreset1 = (RibbonToggleButton) RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbPenRulerWidthPreset1.setOnClickListener(this);
		mTbPenRulerWidthPreset1.createRibbonControl(mContext, (ViewGroup) mCcPenRulerWidthPresetStandard.getView(), null);
		// Each preset's drawable padding and side margin share the same multiplier of the base 4:
		// presets 1 to 5 use 1, 2, 4, 5 and 6, giving 4, 8, 16, 20 and 24.
		mTbPenRulerWidthPreset1.createPenWidthPresetDrawable(PEN_WIDTH_PRESET_DRAWABLE_RESOURCE_ID, PEN_WIDTH_PRESET_DRAWABLE_ITEM_ID, PEN_WIDTH_PRESET_DRAWABLE_ITEM_PADDNIG,
				PEN_WIDTH_PRESET_TB_MARGIN_LEFT_RIGHT);
		mCcPenRulerWidthPresetStandard.addRibbonControl(mTbPenRulerWidthPreset1);

		// PenWidth Preset02
		mTbPenRulerWidthPreset2 = (RibbonToggleButton) RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbPenRulerWidthPreset2.setOnClickListener(this);
		mTbPenRulerWidthPreset2.createRibbonControl(mContext, (ViewGroup) mCcPenRulerWidthPresetStandard.getView(), null);
		mTbPenRulerWidthPreset2.createPenWidthPresetDrawable(PEN_WIDTH_PRESET_DRAWABLE_RESOURCE_ID, PEN_WIDTH_PRESET_DRAWABLE_ITEM_ID, PEN_WIDTH_PRESET_DRAWABLE_ITEM_PADDNIG * 2,
				PEN_WIDTH_PRESET_TB_MARGIN_LEFT_RIGHT * 2);
		mCcPenRulerWidthPresetStandard.addRibbonControl(mTbPenRulerWidthPreset2);

		// PenWidth Preset03
		mTbPenRulerWidthPreset3 = (RibbonToggleButton) RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbPenRulerWidthPreset3.setOnClickListener(this);
		mTbPenRulerWidthPreset3.createRibbonControl(mContext, (ViewGroup) mCcPenRulerWidthPresetStandard.getView(), null);
		mTbPenRulerWidthPreset3.createPenWidthPresetDrawable(PEN_WIDTH_PRESET_DRAWABLE_RESOURCE_ID, PEN_WIDTH_PRESET_DRAWABLE_ITEM_ID, PEN_WIDTH_PRESET_DRAWABLE_ITEM_PADDNIG * 4,
				PEN_WIDTH_PRESET_TB_MARGIN_LEFT_RIGHT * 4);
		mCcPenRulerWidthPresetStandard.addRibbonControl(mTbPenRulerWidthPreset3);

		// PenWidth Preset04
		mTbPenRulerWidthPreset4 = (RibbonToggleButton) RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbPenRulerWidthPreset4.setOnClickListener(this);
		mTbPenRulerWidthPreset4.createRibbonControl(mContext, (ViewGroup) mCcPenRulerWidthPresetStandard.getView(), null);
		mTbPenRulerWidthPreset4.createPenWidthPresetDrawable(PEN_WIDTH_PRESET_DRAWABLE_RESOURCE_ID, PEN_WIDTH_PRESET_DRAWABLE_ITEM_ID, PEN_WIDTH_PRESET_DRAWABLE_ITEM_PADDNIG * 5,
				PEN_WIDTH_PRESET_TB_MARGIN_LEFT_RIGHT * 5);
		mCcPenRulerWidthPresetStandard.addRibbonControl(mTbPenRulerWidthPreset4);

		// PenWidth Preset05
		mTbPenRulerWidthPreset5 = (RibbonToggleButton) RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbPenRulerWidthPreset5.setOnClickListener(this);
		mTbPenRulerWidthPreset5.createRibbonControl(mContext, (ViewGroup) mCcPenRulerWidthPresetStandard.getView(), null);
		mTbPenRulerWidthPreset5.createPenWidthPresetDrawable(PEN_WIDTH_PRESET_DRAWABLE_RESOURCE_ID, PEN_WIDTH_PRESET_DRAWABLE_ITEM_ID, PEN_WIDTH_PRESET_DRAWABLE_ITEM_PADDNIG * 6,
				PEN_WIDTH_PRESET_TB_MARGIN_LEFT_RIGHT * 6);
		mCcPenRulerWidthPresetStandard.addRibbonControl(mTbPenRulerWidthPreset5);

		// Add PenWidthPreset ButtonsGroup
		panelBox.addRibbonControl(mCcPenRulerWidthPresetStandard);

		// Pan-Tone Color Palette
		int[] mColorSet = mContext.getResources().getIntArray(R.array.palette_color);
		mCpPenRulerColorPalette = (RibbonColorPalette) RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
		mCpPenRulerColorPalette.setColorSet(mColorSet);
		mCpPenRulerColorPalette.setOnItemClickListener(this);
		mCpPenRulerColorPalette.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mCpPenRulerColorPalette);
		panelBox.addSeparator(false);

		// More Colors...
		DdMoreColors mdcMoreColors = (DdMoreColors) DdMoreColors.createInstance(RibbonControlStyle.PANEL);
		// More Colors is tied to this drop-down's tag and command and flagged as a pen. Its
		// dismiss callback goes to onDismissRibbonDropDown, which re-syncs these controls after it
		// closes.
		mdcMoreColors.setContainerDialogFragment(this.initDropDownTag());
		mdcMoreColors.setCommand(mCommand);
		mdcMoreColors.setIsPen(true);
		mdcMoreColors.setPanelStateChangeListener(mPanelStateChangeListener);
        mdcMoreColors.setDropDownDismissListener(this);
		mdcMoreColors.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(mdcMoreColors);
	}

	@Override
	protected void onQATControlClick(View command) {
		// 1) Common Processes Area
		//   - 1-1. Data
		//   - 1-2. isDropDown - Template Method Pattern
		onControlClick(command);
	}

	@Override
	protected void onRibbonControlClick(View command) {
		// 1) Common Processes Area
		//   - 1-1. Data
		//   - 1-2. isDropDown - Template Method Pattern
		onControlClick(command);
	}

	@Override
	protected void onPanelControlClick(View command) {
		// 1) Common Processes Area
		//   - 1-1. Data
		//   - 1-2. isDropDown - Template Method Pattern
		onControlClick(command);
	}
	
	/**
	 * The first click on an unselected control switches the pen type and applies the stored ruler
	 * settings. A click on an already selected control opens the drop-down instead.
	 */
	private void onControlClick(View command) {
		if (command.isSelected())
			createDropDown(command);
		else {
			// Send Broadcast [ Pen - Ruler Type ]
			Bundle bundle = new Bundle();
			bundle.putString("type", "ruler");
			
			// The pen type is sent before the width and color, so those settings are sent after
			// the pen type has been set to ruler.
			mListener.onCommand(CommandIds.PEN_TYPE, bundle);
			
			Bundle penInfo = getPenSettingPreference(mPenType);
			// Defaults are written into the bundle itself, so the command always carries a width
			// and a color: -1 becomes 5 and 0 becomes black.
			if (penInfo.getInt("width") == -1)
				penInfo.putInt("width", RULER_DEFAULT_WIDTH);
			if (penInfo.getLong("color") == 0)
				penInfo.putLong("color", RULER_DEFAULT_COLOR);
			mListener.onCommand(mCommand, penInfo);
			
			// Marks the control selected, so the next click takes the drop-down branch.
			command.setSelected(true);
		}
	}
	
	@Override
	protected void updateSelected(Bundle bundle) {
		if(bundle == null)
			return;
		
		// A bundle without "type" leaves the selection unchanged. Any other type deselects, and
		// "RULER" in any case selects.
		String pointerType = bundle.getString("type");
		if (pointerType != null) {
			boolean bSelected = !TextUtils.isEmpty(pointerType) && pointerType.equalsIgnoreCase("ruler") ? true : false; 
			setRibbonControlSelected(bSelected);
		}
	}

	@Override
	protected void updateDropDownState() {
		Bundle penInfo = getPenSettingPreference(mPenType);
		// Resolves width and color with the same defaults as initPenWidth and initPenColor. It
		// then pushes them to the presets, spin, palette and icon, so all of them show one value.
		if (penInfo == null) {
			return;
		}
		
		int width = penInfo.getInt("width");
		int color = (int) penInfo.getLong("color");
		
		if (width == -1)
			width = RULER_DEFAULT_WIDTH;
		if (color == 0)
			color = RULER_DEFAULT_COLOR;
		
		// A width that matches no preset, for example 20, leaves every preset toggle cleared.
		setPresetSelected(width);
		mSpPenRulerWidth.setSelectedValue(width);
		// The recent colors are refreshed before the selection is set, so a recent color can show
		// as selected.
		mCpPenRulerColorPalette.notifyRecentColorPalette(getRecentColorList());
		mCpPenRulerColorPalette.setSelectedColor(color);
		setPenColorFromImageView(color);
	}
	
	/********************************************************
	 * Methods Implements
	 ********************************************************/
	@Override
	public void onClick(View view) {
		// Set Selected of Standard PenWidth PresetButtons 
		int penWidth = 0;
		// Views are matched by identity against each preset toggle's view. A click from any other
		// view returns without changing or sending anything.
		if (view == mTbPenRulerWidthPreset1.getView()) {
			penWidth = PEN_WIDTH_PRESET_01_SIZE;
		} else if (view == mTbPenRulerWidthPreset2.getView()) {
			penWidth = PEN_WIDTH_PRESET_02_SIZE;
		} else if (view == mTbPenRulerWidthPreset3.getView()) {
			penWidth = PEN_WIDTH_PRESET_03_SIZE;
		} else if (view == mTbPenRulerWidthPreset4.getView()) {
			penWidth = PEN_WIDTH_PRESET_04_SIZE;
		} else if (view == mTbPenRulerWidthPreset5.getView()) {
			penWidth = PEN_WIDTH_PRESET_05_SIZE;
		} else {
			// nop
			return;
		}

		// Apply Settings
		setPresetSelected(penWidth);
		mSpPenRulerWidth.setSelectedValue(penWidth);
		setPenWidthFromTextView(penWidth);
		setPenWidthPreference(mPenType, penWidth);
		
		// Send Broadcast
		Bundle bundle = new Bundle();
		bundle.putString("type", "ruler");
		bundle.putInt("width", penWidth);
		mListener.onCommand(mCommand, bundle);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The palette adapter's items are colors boxed as Integer. The color is saved as a
		// preference and sent as a long, matching how initPenColor reads it.
		int selectedColor = (Integer) parent.getAdapter().getItem(position);
		mCpPenRulerColorPalette.setSelectedColor(selectedColor);

		// set selected image into RIbbonBar
		setPenColorFromImageView(selectedColor);

		Bundle bundle = new Bundle();
		setPenColorPreference(mPenType, selectedColor);
		bundle.putString("type", "ruler");
		bundle.putLong("color", selectedColor);

		mListener.onCommand(mCommand, bundle);
	}

	@Override
	public void onValueChanged(View view, String selectedValue) {
		// Unlike a preset click, this does not call the spin's setSelectedValue, because the spin
		// itself reported the value.
		int selectedPenWidth = Integer.parseInt(selectedValue);

		setPresetSelected(selectedPenWidth);
		setPenWidthFromTextView(selectedPenWidth);
		
		Bundle bundle = new Bundle();
		setPenWidthPreference(mPenType, selectedPenWidth);
		bundle.putString("type", "ruler");
		bundle.putInt("width", selectedPenWidth);

		mListener.onCommand(mCommand, bundle);
	}
	
	@Override
	public void onDismissRibbonDropDown() {
		// Re-reads the stored preferences, so a color picked in More Colors shows up in these
		// controls.
		updateDropDownState();
	}

	/********************************************************
	 * Private Methods
	 ********************************************************/
	private void setPresetSelected(int penWidth) {
		// Clears all five toggles first, so at most one stays selected after the switch.
		mTbPenRulerWidthPreset1.getView().setSelected(false);
		mTbPenRulerWidthPreset2.getView().setSelected(false);
		mTbPenRulerWidthPreset3.getView().setSelected(false);
		mTbPenRulerWidthPreset4.getView().setSelected(false);
		mTbPenRulerWidthPreset5.getView().setSelected(false);

		switch (penWidth) {
		case PEN_WIDTH_PRESET_01_SIZE:
			mTbPenRulerWidthPreset1.getView().setSelected(true);
			break;

		case PEN_WIDTH_PRESET_02_SIZE:
			mTbPenRulerWidthPreset2.getView().setSelected(true);
			break;

		case PEN_WIDTH_PRESET_03_SIZE:
			mTbPenRulerWidthPreset3.getView().setSelected(true);
			break;

		case PEN_WIDTH_PRESET_04_SIZE:
			mTbPenRulerWidthPreset4.getView().setSelected(true);
			break;

		case PEN_WIDTH_PRESET_05_SIZE:
			mTbPenRulerWidthPreset5.getView().setSelected(true);
			break;

		default:
		}
	}
}
