/*
 * Builds and drives the ribbon drop-down for the "ink" pen: a width spin, five width preset toggle
 * buttons, a color palette and a nested "more colors" drop-down. Stored settings are read from the
 * bundle returned by getPenSettingPreference, with -1 width and 0 color treated as unset and
 * replaced by the ink defaults. Each user change updates the on-screen controls, writes the
 * preference through setPenWidthPreference or setPenColorPreference, and sends mCommand with a
 * bundle holding the type plus the changed width or color. The control fields are created only in
 * doLayoutDropDown, so updateDropDownState, the click handlers and setPresetSelected rely on the
 * layout having already run.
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

public class DdPenInk extends RibbonPenDropDown implements RibbonSpin.ValueChangedListener, View.OnClickListener,
		AdapterView.OnItemClickListener, DropDownDismissListener {

	/**
	 * Opaque red parsed from "#FF0000"; used whenever the stored color reads back as 0.
	 */
	private final int INK_DEFAULT_COLOR = Color.parseColor("#FF0000");

	/**
	 * Used when the stored width is -1; it equals PEN_WIDTH_PRESET_04_SIZE, so the default width
	 * highlights the fourth preset button.
	 */
	private final int INK_DEFAULT_WIDTH = 31;

	/**
	 * Sent as the "type" value in every command bundle and used as the key for reading and writing
	 * this pen's settings; updateSelected compares against it case-insensitively.
	 */
	private final String mPenType = "ink";

	// Pen 두께 프리셋 값
	private final int PEN_WIDTH_PRESET_01_SIZE = 5;
	private final int PEN_WIDTH_PRESET_02_SIZE = 14;
	private final int PEN_WIDTH_PRESET_03_SIZE = 23;
	private final int PEN_WIDTH_PRESET_04_SIZE = 31;
	private final int PEN_WIDTH_PRESET_05_SIZE = 40;

	/**
	 * These controls are assigned in doLayoutDropDown and stay null until then.
	 */
	private RibbonSpin mSpPenInkWidth;
	private RibbonToggleButton mTbPenInkWidthPreset1;
	private RibbonToggleButton mTbPenInkWidthPreset2;
	private RibbonToggleButton mTbPenInkWidthPreset3;
	private RibbonToggleButton mTbPenInkWidthPreset4;
	private RibbonToggleButton mTbPenInkWidthPreset5;
	private RibbonColorPalette mCpPenInkColorPalette;

	public static DdPenInk createInstance(RibbonControlStyle style) {
		return new DdPenInk(style);
	}

	public DdPenInk() {
	};

	public DdPenInk(RibbonControlStyle style) {
		super(style);
	}

	@Override
	protected String initCommand() {
		return CommandIds.PEN_SETTING;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_category_tab_pen;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_pen_pen_mobile;
	}

	@Override
	protected int initPenWidth() {
		// Unlike updateDropDownState, this does not check the bundle for null before reading the
		// width.
		int penWidth = getPenSettingPreference(mPenType).getInt("width");
		return penWidth != -1 ? penWidth : INK_DEFAULT_WIDTH;
	}

	@Override
	protected int initPenColor() {
		// The color is stored with putLong, and the int cast restores the original ARGB int:
		// 0xFFFF0000 is -65536 as an int, widens to -65536L and casts back to -65536.
		int penColor = (int) getPenSettingPreference(mPenType).getLong("color");
		return penColor != 0 ? penColor : INK_DEFAULT_COLOR;
	}

	@Override
	protected int initPenColorIconResource() {
		return R.drawable.ribbon_big_ico_pen_pen_color_mobile;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initDropDownWidth() {

		// The same fixed width is also passed to the width spin in doLayoutDropDown.
		return 360;
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {

		mSpPenInkWidth = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
		// Integer spin from 1 to 50 in steps of 1, so every preset width (5 to 40) is a value the
		// spin can show.
		mSpPenInkWidth.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 1.0, 50.0, 1.0);
		mSpPenInkWidth.setSpinWidth(initDropDownWidth());
		mSpPenInkWidth.setValueChangedListener(this);
		mSpPenInkWidth.setIsRibbonBar(mIsRibbonBar);
		mSpPenInkWidth.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);

		// The bar layout gets no top margin on the spin, while the panel layout gets 16.
		if (mIsRibbonBar)
			mSpPenInkWidth.setTopMargin(0);
		else
			mSpPenInkWidth.setTopMargin(16);
		mSpPenInkWidth.applyCustomMargin();

		panelBox.addRibbonControl(mSpPenInkWidth);

		panelBox.addSeparator(true);

		// Container for the five preset buttons, which are created inside its view and then added
		// to the panel as a single control.
		RibbonCompoundControls penWidthPreset = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		penWidthPreset.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);

		mTbPenInkWidthPreset1 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbPenInkWidthPreset1.setOnClickListener(this);
		mTbPenInkWidthPreset1.createRibbonControl(mContext, (ViewGroup) penWidthPreset.getView(), null);
		// All presets share the same layer-list drawable; only the circle layer's size changes,
		// rising 4, 8, 16, 20, 24 from preset 1 to preset 5.
		mTbPenInkWidthPreset1.createPenWidthPresetDrawable(R.drawable.ribbon_pen_width_preset_button_layer_list,
				R.id.ribbonPenWidthPresetCircle, 4, 4);
		penWidthPreset.addRibbonControl(mTbPenInkWidthPreset1);

		mTbPenInkWidthPreset2 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbPenInkWidthPreset2.setOnClickListener(this);
		mTbPenInkWidthPreset2.createRibbonControl(mContext, (ViewGroup) penWidthPreset.getView(), null);
		mTbPenInkWidthPreset2.createPenWidthPresetDrawable(R.drawable.ribbon_pen_width_preset_button_layer_list,
				R.id.ribbonPenWidthPresetCircle, 8, 8);
		penWidthPreset.addRibbonControl(mTbPenInkWidthPreset2);

		mTbPenInkWidthPreset3 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbPenInkWidthPreset3.setOnClickListener(this);
		mTbPenInkWidthPreset3.createRibbonControl(mContext, (ViewGroup) penWidthPreset.getView(), null);
		mTbPenInkWidthPreset3.createPenWidthPresetDrawable(R.drawable.ribbon_pen_width_preset_button_layer_list,
				R.id.ribbonPenWidthPresetCircle, 16, 16);
		penWidthPreset.addRibbonControl(mTbPenInkWidthPreset3);

		mTbPenInkWidthPreset4 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbPenInkWidthPreset4.setOnClickListener(this);
		mTbPenInkWidthPreset4.createRibbonControl(mContext, (ViewGroup) penWidthPreset.getView(), null);
		mTbPenInkWidthPreset4.createPenWidthPresetDrawable(R.drawable.ribbon_pen_width_preset_button_layer_list,
				R.id.ribbonPenWidthPresetCircle, 20, 20);
		penWidthPreset.addRibbonControl(mTbPenInkWidthPreset4);

		mTbPenInkWidthPreset5 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbPenInkWidthPreset5.setOnClickListener(this);
		mTbPenInkWidthPreset5.createRibbonControl(mContext, (ViewGroup) penWidthPreset.getView(), null);
		mTbPenInkWidthPreset5.createPenWidthPresetDrawable(R.drawable.ribbon_pen_width_preset_button_layer_list,
				R.id.ribbonPenWidthPresetCircle, 24, 24);
		penWidthPreset.addRibbonControl(mTbPenInkWidthPreset5);

		panelBox.addRibbonControl(penWidthPreset);

		// Palette colors come from a resource array rather than from code.
		int[] colorSet = mContext.getResources().getIntArray(R.array.palette_color);

		mCpPenInkColorPalette = RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
		mCpPenInkColorPalette.setColorSet(colorSet);
		mCpPenInkColorPalette.setOnItemClickListener(this);
		mCpPenInkColorPalette.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);

		panelBox.addRibbonControl(mCpPenInkColorPalette);

		panelBox.addSeparator(false);

		// The nested drop-down reuses this control's command and panel listener. It registers this
		// object as its dismiss listener, so onDismissRibbonDropDown refreshes the state after it
		// closes.
		DdMoreColors moreColors = DdMoreColors.createInstance(RibbonControlStyle.PANEL);
		moreColors.setContainerDialogFragment(initDropDownTag());
		moreColors.setCommand(mCommand);
		moreColors.setIsPen(true);
		moreColors.setPanelStateChangeListener(mPanelStateChangeListener);
		moreColors.setDropDownDismissListener(this);

		moreColors.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), mListener);

		panelBox.addRibbonControl(moreColors);
	}

	@Override
	public void onDismissRibbonDropDown() {

		updateDropDownState();
	}

	/**
	 * 드롭다운 메뉴가 설정된 콘트롤의 상태를 업데이트한다.
	 */
	@Override
	protected void updateDropDownState() {

		// Returning here leaves every control showing its previous state.
		Bundle preference = getPenSettingPreference(mPenType);
		if (preference == null)
			return;

		int penWidth = preference.getInt("width");
		int penColor = (int) preference.getLong("color");

		penWidth = penWidth != -1 ? penWidth : INK_DEFAULT_WIDTH;
		penColor = penColor != 0 ? penColor : INK_DEFAULT_COLOR;

		// The preset buttons, spin and width text are synced first, and then the palette and color
		// icon.
		setPresetSelected(penWidth);
		mSpPenInkWidth.setSelectedValue(penWidth);
		setPenWidthFromTextView(penWidth);

		// The recent colors are loaded before the selection is set, so a recently used color can
		// be shown as selected.
		mCpPenInkColorPalette.notifyRecentColorPalette(getRecentColorList());
		mCpPenInkColorPalette.setSelectedColor(penColor);
		setPenColorFromImageView(penColor);
	}

	/**
	 * 드롭다운 메뉴가 설정된 콘트롤을 클릭했을 때 처리할 작업 정의된다.
	 * 
	 * @param v
	 *            드롭박스와 연결된 RibbonToggleButton 클릭시 들어오는 파라미터
	 */
	@Override
	protected void onRibbonControlClick(View v) {
		onControlClick(v);
	}

	@Override
	protected void onPanelControlClick(View v) {
		onControlClick(v);
	}

	@Override
	protected void onQATControlClick(View v) {
		onControlClick(v);
	}

	/**
	 * 실제 Control Click을 처리하는 메서드
	 */
	private void onControlClick(View v) {

		// A selected control means ink is already the active pen, so the tap opens the drop-down;
		// otherwise it switches the pen type and applies the stored settings.
		if (v.isSelected())
			createDropDown(v);
		else {
			Bundle bundle = new Bundle();
			bundle.putString("type", mPenType);
			// The pen type is selected before the settings bundle is sent, so the width and color
			// apply to ink.
			mListener.onCommand(CommandIds.SELECT_PEN_TYPE, bundle);

			Bundle preference = getPenSettingPreference(mPenType);

			int penWidth = preference.getInt("width");
			// Unset values in the preference bundle are filled with the ink defaults before it is
			// sent as the command argument.
			if (penWidth == -1)
				preference.putInt("width", INK_DEFAULT_WIDTH);

			long penColor = preference.getLong("color");
			if (penColor == 0L)
				preference.putLong("color", INK_DEFAULT_COLOR);

			mListener.onCommand(mCommand, preference);
			// Marking the control selected makes the next tap open the drop-down instead of
			// reselecting the pen.
			v.setSelected(true);
		}
	}

	@Override
	public void onClick(View v) {

		Bundle bundle = new Bundle();
		int penSize;

		// These literals must match the PEN_WIDTH_PRESET constants, or setPresetSelected would
		// clear every button; a click from any other view returns without sending anything.
		if (v == mTbPenInkWidthPreset1.getView())
			penSize = 5;
		else if (v == mTbPenInkWidthPreset2.getView())
			penSize = 14;
		else if (v == mTbPenInkWidthPreset3.getView())
			penSize = 23;
		else if (v == mTbPenInkWidthPreset4.getView())
			penSize = 31;
		else if (v == mTbPenInkWidthPreset5.getView())
			penSize = 40;
		else
			return;

		setPresetSelected(penSize);
		mSpPenInkWidth.setSelectedValue(penSize);
		setPenWidthFromTextView(penSize);
		// The preference is written before the command, and the command bundle carries only type
		// and width, leaving the color unchanged.
		setPenWidthPreference(mPenType, penSize);

		bundle.putString("type", mPenType);
		bundle.putInt("width", penSize);
		mListener.onCommand(mCommand, bundle);
	}

	@Override
	public void onValueChanged(View v, String value) {

		// The spin uses integer list data, so value parses as a whole number. The spin itself is
		// not set again because the change came from it.
		int penSize = Integer.parseInt(value);

		// A typed width of 23 selects preset 3, while 24 matches no preset and leaves all five
		// buttons unselected.
		setPresetSelected(penSize);
		setPenWidthFromTextView(penSize);

		Bundle bundle = new Bundle();

		setPenWidthPreference(mPenType, penSize);
		bundle.putString("type", mPenType);
		bundle.putInt("width", penSize);
		mListener.onCommand(mCommand, bundle);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// The palette adapter returns colors as boxed Integer ARGB values.
		int penColor = (Integer) parent.getAdapter().getItem(position);

		mCpPenInkColorPalette.setSelectedColor(penColor);
		setPenColorFromImageView(penColor);

		Bundle bundle = new Bundle();

		setPenColorPreference(mPenType, penColor);
		bundle.putString("type", mPenType);
		// The color is stored as a long to match the getLong reads, which cast it back to int.
		bundle.putLong("color", penColor);
		mListener.onCommand(mCommand, bundle);
	}

	@Override
	protected void updateSelected(Bundle bundle) {

		if (bundle == null)
			return;

		String penType = bundle.getString("type");

		// A bundle without a type leaves the selection unchanged; "INK" selects this control,
		// while "" or any other pen type deselects it.
		if (penType != null)
			setRibbonControlSelected(!TextUtils.isEmpty(penType) && penType.equalsIgnoreCase(mPenType));
	}

	/**
	 * Pen 두께에 맞는 Preset 버튼을 선택 상태로 설정한다.
	 */
	private void setPresetSelected(int penWidth) {

		// Clearing all five buttons first keeps at most one preset selected at a time.
		mTbPenInkWidthPreset1.getView().setSelected(false);
		mTbPenInkWidthPreset2.getView().setSelected(false);
		mTbPenInkWidthPreset3.getView().setSelected(false);
		mTbPenInkWidthPreset4.getView().setSelected(false);
		mTbPenInkWidthPreset5.getView().setSelected(false);

		RibbonToggleButton selectedPreset = null;

		switch (penWidth) {
		case PEN_WIDTH_PRESET_01_SIZE:
			selectedPreset = mTbPenInkWidthPreset1;
			break;
		case PEN_WIDTH_PRESET_02_SIZE:
			selectedPreset = mTbPenInkWidthPreset2;
			break;
		case PEN_WIDTH_PRESET_03_SIZE:
			selectedPreset = mTbPenInkWidthPreset3;
			break;
		case PEN_WIDTH_PRESET_04_SIZE:
			selectedPreset = mTbPenInkWidthPreset4;
			break;
		case PEN_WIDTH_PRESET_05_SIZE:
			selectedPreset = mTbPenInkWidthPreset5;
			break;
		// Widths that are not preset sizes return here, leaving no preset highlighted.
		default:
			return;
		}

		selectedPreset.getView().setSelected(true);
	}
}
