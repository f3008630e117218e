/*
 * Ribbon drop-down that edits how slides advance: a switch for advancing on click, a switch for
 * advancing after a time, and a seconds field for that time. updateDropDownState loads three
 * integer properties from the listener into the flags, switches and field, turning milliseconds
 * into seconds text. Switch clicks and user toggles change the flags. The apply click writes the
 * flags and the field's value, turned back into milliseconds, into the property bundle and sends
 * the command. The input filter keeps the field to a decimal number below 86400 with at most two
 * decimals.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import app.toast.ToastHelper;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonEditText;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;
import com.privenex.util.CMLog;

public class DdTransitionTiming extends RibbonDropDown implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * These three controls are assigned only in doLayoutDropDown, and the other methods use them
	 * without null checks, so the layout must be built first.
	 */
	private RibbonSwitch mSwSlideTransitionClick;
	private RibbonSwitch mSwSlideTransitionTime;
	private RibbonEditText mEtSlideTransitionTime;

	/**
	 * Pending switch states: loaded by updateDropDownState, changed by clicks and user toggles,
	 * and written out only when apply is pressed.
	 */
	private boolean mIsTransitionClick	= false;
	private boolean mIsTransitionTime	= false;

	/**
	 * Builds the text that the edit would produce and accepts it (null) only if it has up to five
	 * whole digits, optionally a point with up to two digits, and a whole part under 86400; for
	 * example, typing 5 after "12.34" gives "12.345", which is dropped.
	 */
	private InputFilter inputFilter = new InputFilter() {

		final int MAX_TIME 					= 86400;// 24시간 (초)
		final int maxDigitsBeforeDecimalPoint = 5;
		final int maxDigitsAfterDecimalPoint = 2;

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

			try {
				StringBuilder sb = new StringBuilder(dest);
				sb.replace(dstart, dend, source.subSequence(start, end).toString());
				if (!sb.toString().matches("(([0-9]{1})([0-9]{0," + (maxDigitsBeforeDecimalPoint - 1) + "})?)?(\\.[0-9]{0," + maxDigitsAfterDecimalPoint + "})?")) {
					// A rejected deletion returns the removed text, so it stays in place; a
					// rejected insertion returns empty, so nothing is added.
					if (source.length() == 0)
						return dest.subSequence(dstart, dend);
					return "";
				}

				// Only the whole part before any point is range checked. An empty whole part makes
				// parseInt throw and the catch accepts the edit.
				int nInputValue = Integer.parseInt(sb.toString().split("\\.", -1)[0]);
				// 86400 itself is rejected too; for example, turning "8640" into "86400" shows the
				// range toast and keeps "8640".
				if (nInputValue >= MAX_TIME) {
					String strMsg = mContext.getString(R.string.string_input_range_x_to_y, "0", "86400");
					ToastHelper.instance.showBottomToastWithDuration(mContext, strMsg, Toast.LENGTH_SHORT);
					return "";
				}
			}
			catch (NumberFormatException e) {
				return null;
			}
			return null;
		}
	};

	public DdTransitionTiming() {
		super();
	}

	public DdTransitionTiming(RibbonControlStyle style) {
		super(style);
	}

	public static DdTransitionTiming createInstance(RibbonControlStyle style) {
		return new DdTransitionTiming(style);
	}

	/** 슬라이드 전환 시간을 설정한다. ms -> 초로 표현방식을 변경 */
	private String setTransitionTimeTo(int nTranstionTime) {

		int nMilliSecond 	= nTranstionTime % 1000;
		int nSecond 		= nTranstionTime / 1000;

		// 1 : string 분리 앞 0으로 만들기
		if(nMilliSecond / 10 == 0) {
			return String.valueOf(nSecond);
		} else {
			// Hundredths below 10 get a leading zero, so 5 becomes "05"; a bare "5" would be read
			// back as 50 hundredths.
			return nSecond + "." + (nMilliSecond / 10 < 10 ? "0" : "") + (nMilliSecond / 10);
		}
	}

	/** 초값으로 슬라이드 전환 시간을 설정 */
	private int setTransitionTimeToInt() {

		int nTotalTransitionTime = 0;

		String nTransitionTime = mEtSlideTransitionTime.getEditTextString();

		// A lone "." splits into an empty array, so it has to return here before index 0 is read.
		if(nTransitionTime.equals("") || nTransitionTime.equals("."))
			return 0;

		// split without a limit drops trailing empty strings, so "3." yields one element and 3000
		// ms.
		String strTransitionTimeArr[] = nTransitionTime.split("\\.");

		CMLog.d("DEBUG", "TransitionTimeArray : " + strTransitionTimeArr.length);

		if(strTransitionTimeArr.length == 1) {

			int nTransitionTimeSecond = Integer.parseInt(strTransitionTimeArr[0]);
			nTotalTransitionTime += (nTransitionTimeSecond * 1000);

		} else {
			// .01 -- 이런 식으로 값이 들어올 경우 처리
			if( strTransitionTimeArr[1].equals("") ) {
				return 0;
			}

			// 소수점 이하는 1/100초 단위 (한 자리면 뒤에 0을 붙인다)
			String strMilliSecond = strTransitionTimeArr[1].length() == 1 ? strTransitionTimeArr[1] + "0" : strTransitionTimeArr[1];

			// An empty whole part, as in ".5", counts as 0 seconds.
			int nTransitionTimeSecond = strTransitionTimeArr[0].equals("") ? 0 : Integer.parseInt(strTransitionTimeArr[0]);
			int nTransitionTimeMilliSecond = Integer.parseInt(strMilliSecond);

			nTotalTransitionTime += (nTransitionTimeSecond	* 1000)
					+ (nTransitionTimeMilliSecond	* 10);
		}
		return nTotalTransitionTime;
	}

	@Override
	protected String initCommand() {
		return CommandIds.TRANSITION_TIMING;
	}

	@Override
	protected int initDropDownWidth() {
		return 300;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;

		return RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_slide_transition_timing;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_transitiontime;
	}
	@Override
	protected void onRibbonControlClick(View v) {
		createDropDown(v);
	}

	@Override
	protected void onPanelControlClick(View v) {
		createDropDown(v);
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox dropDown) {
		// 1. 클릭
		mSwSlideTransitionClick = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);
		// Both switches send clicks and checked changes to this object, and onClick and
		// onCheckedChanged tell them apart by comparing views.
		mSwSlideTransitionClick.setOnClickListener(this);
		mSwSlideTransitionClick.setOnCheckedChangedListener(this);
		mSwSlideTransitionClick.setTextResource(R.string.slide_ani_effect_01);
		mSwSlideTransitionClick.createRibbonControl(mContext, (ViewGroup) dropDown.getBoxView(), null);
		dropDown.addRibbonControl(mSwSlideTransitionClick);

		// 2. 시간
		mSwSlideTransitionTime = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);
		mSwSlideTransitionTime.setOnClickListener(this);
		mSwSlideTransitionTime.setOnCheckedChangedListener(this);
		mSwSlideTransitionTime.setTextResource(R.string.slide_show_transition_effect_timing);
		mSwSlideTransitionTime.createRibbonControl(mContext, (ViewGroup) dropDown.getBoxView(), null);
		dropDown.addRibbonControl(mSwSlideTransitionTime);

		mEtSlideTransitionTime = RibbonEditText.createInstance(RibbonControlStyle.PANEL);
		mEtSlideTransitionTime.setAlertDialogTitle(mTextResourceId);
		mEtSlideTransitionTime.createRibbonControl(mContext, (ViewGroup) dropDown.getBoxView(), null);
		// A numeric keyboard that allows a decimal point, plus the filter above, keeps the field
		// to seconds text that setTransitionTimeToInt can parse.
		mEtSlideTransitionTime.setFilters(new InputFilter[] { inputFilter});
		mEtSlideTransitionTime.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mEtSlideTransitionTime.setSelectAllOnFocus(true);
		mEtSlideTransitionTime.setHint("0.0");
		dropDown.addRibbonControl(mEtSlideTransitionTime);
	}

	@Override
	protected void updateDropDownState() {
		// With no bundle, the controls keep their previous state.
		Bundle param = mListener.getProperties(mCommand);
		if(param == null)
			return;

		// 슬라이드 전환 설정값 클릭(0, 1),
		// 슬라이드 전환 설정값 시간(0, 1),
		// 슬라이드 전환 설정값 시간(단위 : ms)
		int nTransitionBtnClick = param.getInt("transition-time-button_click", 1);
		int nTransitionBtnTime = param.getInt("transition-time-button_time", 0);
		int nTransitionValueTime = param.getInt("transition-time-value_time", 0);

		// Transition Btn Click
		if(nTransitionBtnClick == 1) {
			mIsTransitionClick = true;
			mSwSlideTransitionClick.setChecked(true);

		} else {
			mIsTransitionClick = false;
			mSwSlideTransitionClick.setChecked(false);
		}

		// Transition Btn Time
		if(nTransitionBtnTime == 1) {
			mIsTransitionTime = true;
			mSwSlideTransitionTime.setChecked(true);
			// The seconds field is editable only while timed advance is on.
			mEtSlideTransitionTime.setEnable(true);
		} else {
			mIsTransitionTime = false;
			mSwSlideTransitionTime.setChecked(false);
			mEtSlideTransitionTime.setEnable(false);
		}

		// Transition Value Time
		mEtSlideTransitionTime.setEditTextString(setTransitionTimeTo(nTransitionValueTime));
	}

	@Override
	protected View.OnClickListener initApplyButtonClickListener() {
		// Returning this routes the apply button to onClick, where any view other than the three
		// controls is treated as apply.
		return this;
	}

	@Override
	public void onClick(View v) {
		new Bundle();

		if(v == mSwSlideTransitionClick.getView()) {
			// Case : 슬라이드 전환 설정값 클릭
			boolean isTransitionClick = mSwSlideTransitionClick.getView().isSelected();
			isTransitionClick = !isTransitionClick;

			mIsTransitionClick = isTransitionClick;
			mSwSlideTransitionClick.setChecked(mIsTransitionClick);

		} else if(v == mSwSlideTransitionTime.getView()) {
			// Case : 슬라이드 전환 설정값 시간 사용
			boolean isTransitionTime = mSwSlideTransitionTime.getView().isSelected();
			isTransitionTime = !isTransitionTime;

			mIsTransitionTime = isTransitionTime;
			mSwSlideTransitionTime.setChecked(mIsTransitionTime);

			mEtSlideTransitionTime.setEnable(mIsTransitionTime);
		} else if(v == mEtSlideTransitionTime.getView()) {
			// EditText 클릭 시에는 처리하지 않는다

		} else {
			// Case : 적용 클릭

			Bundle args = mListener.getProperties(mCommand);
			// If there are no properties, nothing is sent and the drop-down stays open.
			if (args == null)
				return;

			// 1 : 슬라이드 전환 설정값 클릭 get
			if(mIsTransitionClick){
				args.putInt("transition-time-button_click", 1);
			}else {
				args.putInt("transition-time-button_click", 0);
			}

			// 2 : 슬라이드 전환 설정값 시간 get
			int nSetTransitionTimer = 0;
			if(mIsTransitionTime){
				args.putInt("transition-time-button_time", 1);
				nSetTransitionTimer = setTransitionTimeToInt();
			}else {
				args.putInt("transition-time-button_time", 0);
			}

			// 3 : 슬라이드 전환 시간 설정 get
			args.putInt("transition-time-value_time", nSetTransitionTimer);

			// Call
			mListener.onCommand(mCommand, args);
			// Closed only after the command has been sent with the new values.
			dismissDropDown(initDropDownTag());
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Only user presses count; checked changes made by setChecked in updateDropDownState and
		// onClick happen while the switch is not pressed, so they are skipped here.
		if (buttonView.isPressed()) {
			if(buttonView == mSwSlideTransitionClick.getSwitchCompat()) {
				mIsTransitionClick = isChecked;
				// 선택 상태 갱신
				mSwSlideTransitionClick.getView().setSelected(mIsTransitionClick);

			} else if (buttonView == mSwSlideTransitionTime.getSwitchCompat()) {
				mIsTransitionTime = isChecked;
				// 선택 상태 갱신
				mSwSlideTransitionTime.getView().setSelected(mIsTransitionTime);

				// Switch 사용 중복 활성화 시, Edittext Enable/Disable
				mEtSlideTransitionTime.setEnable(mIsTransitionTime);
			}
		}
	}
}
