/*
 * Builds a ribbon drop-down panel that edits a text watermark: the text, font, size (automatic or
 * 36 to 144), color, semi-transparency and diagonal or horizontal layout. Color comes from a
 * palette, a recent-color list, or a More Colors sub-drop-down. updateDropDownState fills the
 * controls from the command's properties bundle on first opening, or from the pending fields once
 * text has been edited. Control callbacks write the user's choices into those fields. Any click
 * onClick does not match, including the apply button, packs the fields into a bundle, sends it
 * through mListener.onCommand and dismisses the dialog.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.DropDownPopBackStackListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.RibbonSpinType;
import com.privenex.polariswidget.ribbon.controls.RibbonColorPalette;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonEditText;
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

/**
 * The class listens to every one of its child controls and also handles the apply button. Its
 * fields hold the pending watermark settings until apply sends them.
 */
public class DdWordWatermarkText extends DdRecentColorDropDown implements View.OnClickListener, AdapterView.OnItemClickListener, RibbonSpin.ValueChangedListener, DropDownPopBackStackListener, CompoundButton.OnCheckedChangeListener {
	private RibbonDropDown mDdWordWatermarkTextFont;
	private RibbonSpin mSpWordWatermarkTextSize;
	private RibbonColorPalette mCpWordWatermarkTextColorPalette;
	private RibbonToggleButton mTbWordWatermarkTextLayoutDiagonal;
	private RibbonToggleButton mTbWordWatermarkTextLayoutHorizontal;
	private RibbonEditText mEtWordWatermarkText;
	private RibbonSwitch mSwWordWatermarkSemiTransparent;
	private RibbonSwitch mSwWordWatermarkTextSizeAuto;

	/**
	 * Null until it is read from properties or from the font drop-down. An empty or null face is
	 * replaced with the Times New Roman string resource before use.
	 */
	private String mTextFont = null;
	/**
	 * Pending color kept as a long and cast to int for the palette and the recent list. The light
	 * gray start value is overwritten in updateDropDownState by the stored "color", or by
	 * Color.BLACK when that key is absent.
	 */
	private long mTextColor = Color.parseColor("#C0C0C0");
	private boolean mIsTextSemiTransparent = false;		//반투명 On/Off
	private boolean mIsLayoutDiagonal = false;			//Diagonal/Horizontal 여부
	/**
	 * 0 means automatic size; any other value is the spin's point size, 36 to 144.
	 */
	private int mTextFontSize = 0;

	/**
	 * Stays null until the user types, then becomes non-null. updateDropDownState then treats the
	 * next opening as a reopen and restores from the fields instead of re-reading properties.
	 */
	private String mEditingString = null;
	/**
	 * Auto-size state used by restoreAppliedValue; only changeSwitchSizeAuto writes it.
	 */
	private boolean mIsCheckedSizeAuto = true;
	private long mSelectingColor = 0;

	public DdWordWatermarkText() {
		super();
	}

	/**
	 * DropDown 생성자
	 *
	 * @param controlStyle
	 */
	public DdWordWatermarkText(RibbonControlStyle controlStyle) {
		super(controlStyle);
	}

	@Override
	protected String initCommand() {
		return CommandIds.WORD_WATERMARK_TEXT;
	}

	@Override
	protected int initDropDownWidth() {
		// Also reused as the width of the size spin.
		return 360;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_word_watermark_text;
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox rpbPanelBox) {
		Resources res = mContext.getResources();
		rpbPanelBox.addSubtitle(res.getString(R.string.ribbon_text));

		mEtWordWatermarkText = RibbonEditText.createInstance(RibbonControlStyle.PANEL);
		// The edit dialog reuses this drop-down's label resource as its title.
		mEtWordWatermarkText.setAlertDialogTitle(this.mTextResourceId);
		mEtWordWatermarkText.createRibbonControl(mContext, (ViewGroup) rpbPanelBox.getBoxView(), null);
		mEtWordWatermarkText.setTextWatcher(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only this callback does work: it copies the edited text, which makes
				// mEditingString non-null for later reopenings.
				mEditingString = mEtWordWatermarkText.getEditingText();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		rpbPanelBox.addRibbonControl(mEtWordWatermarkText);

		rpbPanelBox.addSeparator(false);
		//Font - Drop-down
		mDdWordWatermarkTextFont = DdWordWatermarkTextFont.createInstance(RibbonControlStyle.PANEL);
		mDdWordWatermarkTextFont.setContainerDialogFragment(mContainerDialogTag);
		mDdWordWatermarkTextFont.setPanelStateChangeListener(mPanelStateChangeListener);
		mDdWordWatermarkTextFont.createRibbonControl(mContext, (ViewGroup) rpbPanelBox.getBoxView(), mListener);
		rpbPanelBox.addRibbonControl(mDdWordWatermarkTextFont);
		rpbPanelBox.addSeparator(false);

		//Size
		rpbPanelBox.addSubtitle(res.getString(R.string.ribbon_size));
		mSwWordWatermarkTextSizeAuto = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);
		mSwWordWatermarkTextSizeAuto.setTextResource(R.string.ribbon_automatic);
		// The switch gets both a click and a checked-change listener; onCheckedChanged acts only
		// on presses, so each path changes state once per gesture.
		mSwWordWatermarkTextSizeAuto.setOnClickListener(this);
		mSwWordWatermarkTextSizeAuto.setOnCheckedChangedListener(this);
		mSwWordWatermarkTextSizeAuto.createRibbonControl(mContext, (ViewGroup) rpbPanelBox.getBoxView(), null);
		rpbPanelBox.addRibbonControl(mSwWordWatermarkTextSizeAuto);

		mSpWordWatermarkTextSize = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
		// Integer list from 36 to 144 in steps of 1. For example, picking 72 calls onValueChanged
		// with "72", which sets mTextFontSize to 72.
		mSpWordWatermarkTextSize.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 36, 144, 1);
		mSpWordWatermarkTextSize.setSpinWidth(initDropDownWidth());
		mSpWordWatermarkTextSize.setValueChangedListener(this);
		mSpWordWatermarkTextSize.setIsRibbonBar(mIsRibbonBar);
		mSpWordWatermarkTextSize.createRibbonControl(mContext, (ViewGroup) rpbPanelBox.getBoxView(), null);
		rpbPanelBox.addRibbonControl(mSpWordWatermarkTextSize);

		rpbPanelBox.addSeparator(false);
		//Color
		rpbPanelBox.addSubtitle(res.getString(R.string.dm_color));
		//반투명 스위치
		mSwWordWatermarkSemiTransparent = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);
		mSwWordWatermarkSemiTransparent.setOnClickListener(this);
		mSwWordWatermarkSemiTransparent.setOnCheckedChangedListener(this);
		mSwWordWatermarkSemiTransparent.setTextResource(R.string.ribbon_word_watermark_text_semi_transparent);
		mSwWordWatermarkSemiTransparent.createRibbonControl(mContext, (ViewGroup) rpbPanelBox.getBoxView(), null);
		rpbPanelBox.addRibbonControl(mSwWordWatermarkSemiTransparent);

		//Color Palette
		int[] colors = mContext.getResources().getIntArray(R.array.palette_color);
		mCpWordWatermarkTextColorPalette = RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
		mCpWordWatermarkTextColorPalette.setColorSet(colors);
		mCpWordWatermarkTextColorPalette.setOnItemClickListener(this);
		mCpWordWatermarkTextColorPalette.createRibbonControl(mContext, (ViewGroup) rpbPanelBox.getBoxView(), null);
		rpbPanelBox.addRibbonControl(mCpWordWatermarkTextColorPalette);
		rpbPanelBox.addSeparator(false);

		//More Colors
		final DdMoreColors ddMoreColors = DdMoreColors.createInstance(RibbonControlStyle.PANEL);
		ddMoreColors.setContainerDialogFragment(mContainerDialogTag);
		ddMoreColors.setCommand(mCommand);
		ddMoreColors.setPanelStateChangeListener(mPanelStateChangeListener);
		ddMoreColors.setApplyButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores the More Colors choice and adds it to the recent list, then pops back.
				// onPopBackStackRibbonDropDown then refreshes the palette so the new color shows
				// as selected.
				mTextColor = ddMoreColors.getSelectedColor();
				addRecentColorList((int)mTextColor);
				ddMoreColors.popBackStackDropDown(mContainerDialogTag);
			}
		});
		ddMoreColors.setDropDownPopBackStackListener(this);
		ddMoreColors.createRibbonControl(mContext, (ViewGroup) rpbPanelBox.getBoxView(), mListener);
		rpbPanelBox.addRibbonControl(ddMoreColors);
		rpbPanelBox.addSeparator(false);

		//Layout
		rpbPanelBox.addSubtitle(res.getString(R.string.ribbon_category_tab_layout));
		// The two toggles work as a pair: onClick selects the one tapped and deselects the other,
		// recording the choice in mIsLayoutDiagonal.
		mTbWordWatermarkTextLayoutDiagonal = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbWordWatermarkTextLayoutDiagonal.setOnClickListener(this);
		mTbWordWatermarkTextLayoutDiagonal.setTextResource(R.string.ribbon_word_watermark_text_layout_diagonal);
		mTbWordWatermarkTextLayoutDiagonal.createRibbonControl(mContext, (ViewGroup) rpbPanelBox.getBoxView(), null);
		rpbPanelBox.addRibbonControl(mTbWordWatermarkTextLayoutDiagonal);

		mTbWordWatermarkTextLayoutHorizontal = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbWordWatermarkTextLayoutHorizontal.setOnClickListener(this);
		mTbWordWatermarkTextLayoutHorizontal.setTextResource(R.string.ribbon_horizontal);
		mTbWordWatermarkTextLayoutHorizontal.createRibbonControl(mContext, (ViewGroup) rpbPanelBox.getBoxView(), null);
		rpbPanelBox.addRibbonControl(mTbWordWatermarkTextLayoutHorizontal);
	}

	@Override
	protected View.OnClickListener initApplyButtonClickListener() {
		// Apply clicks reach the final else branch of onClick, since the apply button matches none
		// of the control views.
		return this;
	}

	/**
	 * DropDown에 사용될 DdWordWatermarkText를 return한다.
	 *
	 * @param controlStyle
	 * @return DdWordWatermarkText
	 */
	public static DdWordWatermarkText createInstance(RibbonControlStyle controlStyle) {
		return new DdWordWatermarkText(controlStyle);
	}

	/**
	 * update Status
	 */
	@Override
	protected void updateDropDownState() {
		//바로 실행인지 드롭다운 재실행인지 구분
		if(null != mEditingString) {
			// Returning before the properties are read keeps the typed text and pending choices
			// when the drop-down is reopened.
			restoreAppliedValue();
			return;
		}

		Bundle bundle = mListener.getProperties(mCommand);
		// With no properties, the controls keep whatever they showed before.
		if (bundle == null) return;

		mEtWordWatermarkText.setEditTextString(bundle.getString("watermark-text", ""));
		// Puts the cursor after the loaded text.
		mEtWordWatermarkText.setSelection(mEtWordWatermarkText.length());

		mTextFont = bundle.getString("watermark-text-font");
		if(TextUtils.isEmpty(mTextFont)) {
			mTextFont = mContext.getResources().getString(R.string.ribbon_font_face_times_new_roman);
		}

		((DdWordWatermarkTextFont)mDdWordWatermarkTextFont).setWordWatermarkTextFontFace(mTextFont);

		// getInt returns 0 when the key is missing, which also counts as automatic: the switch is
		// checked and the spin disabled. A stored 48 unchecks the switch, enables the spin and
		// selects 48.
		mTextFontSize = bundle.getInt("font-size");
		if(mTextFontSize == 0) {
			mSwWordWatermarkTextSizeAuto.setChecked(true);
			mSpWordWatermarkTextSize.setEnabled(false);
		} else {
			mSwWordWatermarkTextSizeAuto.setChecked(false);
			mSpWordWatermarkTextSize.setEnabled(true);
			mSpWordWatermarkTextSize.setSelectedValue(mTextFontSize);
		}

		mIsTextSemiTransparent = bundle.getBoolean("watermark-text-semi-transparent");
		mIsLayoutDiagonal = bundle.getBoolean("watermark-text-diagonal");

		// The recent colors are refreshed first, then the stored color, or black if absent, is
		// highlighted through an int cast.
		mCpWordWatermarkTextColorPalette.notifyRecentColorPalette(getRecentColorList());
		mTextColor = bundle.getLong("color", Color.BLACK);
		mCpWordWatermarkTextColorPalette.setSelectedColor((int)mTextColor);

		mSwWordWatermarkSemiTransparent.setChecked(mIsTextSemiTransparent);
		((mIsLayoutDiagonal) ? mTbWordWatermarkTextLayoutDiagonal : mTbWordWatermarkTextLayoutHorizontal).getView().setSelected(true);
	}

	/**
	 * 드롭다운 재실행 시 이전에 선택했던 값을 복원한다
	 */
	private void restoreAppliedValue() {
		//Text, EditText
		mEtWordWatermarkText.setEditTextString(mEditingString);
		// Rebuilds the controls from the fields alone. The spin's value and enabled state are left
		// as they were last set.
		mEtWordWatermarkText.setSelection(mEtWordWatermarkText.length());

		mCpWordWatermarkTextColorPalette.setSelectedColor((int) mTextColor);
		mSwWordWatermarkSemiTransparent.setChecked(mIsTextSemiTransparent);

		mSwWordWatermarkTextSizeAuto.setChecked(mIsCheckedSizeAuto);

		((mIsLayoutDiagonal) ? mTbWordWatermarkTextLayoutDiagonal : mTbWordWatermarkTextLayoutHorizontal).getView().setSelected(true);
	}

	@Override
	protected void onPanelControlClick(View v) {
		// Clicks from the panel and from the ribbon bar both open this drop-down the same way.
		pushDropDown(v);
	}

	@Override
	protected void onRibbonControlClick(View v) {
		pushDropDown(v);
	}

	private void changeSwitchTransparent(boolean isCheck) {
		// Keeps the view's selected state and the field in step; called only for real presses from
		// onCheckedChanged.
		mSwWordWatermarkSemiTransparent.getView().setSelected(isCheck);
		mIsTextSemiTransparent = isCheck;
	}

	private void changeSwitchSizeAuto(boolean isCheck) {
		mSwWordWatermarkTextSizeAuto.getView().setSelected(isCheck);
		mIsCheckedSizeAuto = isCheck;
	}

	@Override
	public void onClick(View v) {
		if(v == mSwWordWatermarkSemiTransparent.getView()) {
			// The new value is the opposite of the view's current selected state, which setChecked
			// then applies.
			mIsTextSemiTransparent = !mSwWordWatermarkSemiTransparent.getView().isSelected();
			mSwWordWatermarkSemiTransparent.setChecked(mIsTextSemiTransparent);
		} else if(v == mTbWordWatermarkTextLayoutDiagonal.getView()) {
			mIsLayoutDiagonal = true;
			mTbWordWatermarkTextLayoutDiagonal.getView().setSelected(true);
			mTbWordWatermarkTextLayoutHorizontal.getView().setSelected(false);
		} else if(v == mTbWordWatermarkTextLayoutHorizontal.getView()) {
			mIsLayoutDiagonal = false;
			mTbWordWatermarkTextLayoutDiagonal.getView().setSelected(false);
			mTbWordWatermarkTextLayoutHorizontal.getView().setSelected(true);
		} else if(v == mSwWordWatermarkTextSizeAuto.getView()) {
			// If auto was off, turning it on sets size 0 and disables the spin. Otherwise it turns
			// off, reads the spin's current text (for example "72" becomes 72) and enables the
			// spin.
			if(!mSwWordWatermarkTextSizeAuto.getView().isSelected()) {
				mTextFontSize = 0;
				mSwWordWatermarkTextSizeAuto.setChecked(!mSwWordWatermarkTextSizeAuto.getView().isSelected());
				mSpWordWatermarkTextSize.setEnabled(false);
			} else {
				mTextFontSize = Integer.parseInt(mSpWordWatermarkTextSize.getCurrentValue());
				mSwWordWatermarkTextSizeAuto.setChecked(!mSwWordWatermarkTextSizeAuto.getView().isSelected());
				mSpWordWatermarkTextSize.setEnabled(true);
			}
		} else {
			// Builds the command bundle from the pending fields; "type" is always "text" here.
			Bundle bundle = new Bundle();
			bundle.putString("type", "text");
			bundle.putString("watermark-text", mEtWordWatermarkText.getEditTextString());

			//여기주의
			if(((DdWordWatermarkTextFont) mDdWordWatermarkTextFont).getWordWatermarkTextFontFace() != null) {
				mTextFont = ((DdWordWatermarkTextFont) mDdWordWatermarkTextFont).getWordWatermarkTextFontFace();
			} else {
				if(TextUtils.isEmpty(mTextFont)) {
					mTextFont = mContext.getResources().getString(R.string.ribbon_font_face_times_new_roman);
					((DdWordWatermarkTextFont)mDdWordWatermarkTextFont).setWordWatermarkTextFontFace(mTextFont);
				}
			}

			bundle.putString("font-face", mTextFont);
			bundle.putInt("font-size", mTextFontSize);
			bundle.putLong("color", mTextColor);
			bundle.putBoolean("watermark-text-semi-transparent", mIsTextSemiTransparent);
			bundle.putBoolean("watermark-diagonal", mIsLayoutDiagonal);

			// Sends the command first, then closes the container dialog.
			mListener.onCommand(mCommand, bundle);
			dismissDropDown(mContainerDialogTag);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Palette adapter items are Integer colors, widened to long for mTextColor.
		mTextColor = (Integer) parent.getAdapter().getItem(position);
		mCpWordWatermarkTextColorPalette.setSelectedColor((int)mTextColor);
	}

	@Override
	public void onValueChanged(View v, String value) {
		// The spin reports an integer string, so the parse gives the chosen point size.
		mTextFontSize = Integer.parseInt(value);
	}

	@Override
	public void onPopBackStackRibbonDropDown() {
		// Runs after a sub-drop-down pops back. It reloads the recent list, which may now hold a
		// More Colors choice, and reselects mTextColor.
		mCpWordWatermarkTextColorPalette.notifyRecentColorPalette(getRecentColorList());
		mCpWordWatermarkTextColorPalette.setSelectedColor((int) mTextColor);
	}

	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {
		// The isPressed check skips setChecked calls made in update, restore and onClick, so those
		// programmatic changes do not run this handler again.
		if(v.isPressed()) {
			if(v == mSwWordWatermarkSemiTransparent.getSwitchCompat()) {
				changeSwitchTransparent(isChecked);
			} else if(v == mSwWordWatermarkTextSizeAuto.getSwitchCompat()) {
				// Same size rules as the auto-size branch of onClick, driven by the switch's new
				// checked value.
				if(isChecked) {
					mTextFontSize = 0;
					mSpWordWatermarkTextSize.setEnabled(false);
				} else {
					mTextFontSize = Integer.parseInt(mSpWordWatermarkTextSize.getCurrentValue());
					mSpWordWatermarkTextSize.setEnabled(true);
				}
				changeSwitchSizeAuto(isChecked);
			}
		}
	}
}
