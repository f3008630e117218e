/*
 * Builds the view for a ribbon toggle control for BAR, PANEL or QAT style. The checked state is
 * kept as the root view's selected flag, and for PANEL also in an embedded AppCompatCheckBox.
 * Clicks send the command through the CommandListener with a Bundle whose "on" entry is the
 * requested state; the view itself is not toggled there, but updateState later reads the enabled
 * flag and the "on" property back from the listener and pushes them into the view through
 * setChecked.
 */
package com.privenex.polariswidget.ribbon.controls;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class RibbonCheckBox extends RibbonControl {

	private View.OnClickListener mOnClickListener = null;
	/**
	 * Set only for PANEL style; stays null otherwise, which makes isChecked and setChecked use the
	 * root view alone.
	 */
	private AppCompatCheckBox mCheckBoxView = null;

	public RibbonCheckBox() {
	}

	// create object
	public RibbonCheckBox(final RibbonControlStyle _Style) {
		mRibbonControlStyle = _Style;
	}

	protected View.OnClickListener initOnClickListener() {
		return null;
	}

	public static RibbonCheckBox createInstance(final RibbonControlStyle _Style) {
		return new RibbonCheckBox(_Style);
	}

	public final void setOnClickListener(View.OnClickListener _OnClickListener) {
		mOnClickListener = _OnClickListener;
	}

	/**
	 * Only PANEL updates a view; BAR and other styles do nothing. Must be called after
	 * createRibbonControl, since it dereferences mRibbonControlView.
	 */
	public final void changeTextResource(final int _ResourceId) {
		TextView _Text;

		switch (mRibbonControlStyle) {
			case BAR:
				break;
			case PANEL:
				_Text = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonPanelCheckBoxText);
				if (_Text != null) {
					_Text.setText(_ResourceId);
				}
				break;
		}
	}

	/**
	 * @brief RibbonControl view를 생성한다.
	 * @return RibbonControl view
	 */
	@Override
	public final View createRibbonControl(Context _Context, ViewGroup _ViewGroup, CommandListener _CommandListener) {
		super.createRibbonControl(_Context, _ViewGroup, _CommandListener);

		AppCompatImageView _IconView = null;
		AppCompatTextView _TextView = null;

		// Passed to setIconSelector for the icon; false only for PANEL.
		boolean _ChangePressedColor = true;
		switch (mRibbonControlStyle) {
			case BAR: {
				mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_check_box, _ViewGroup, false);
				_IconView = (AppCompatImageView) mRibbonControlView.findViewById(R.id.ribbonCheckBoxIcon);
				_TextView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonCheckBoxText);
			}	break;

			case PANEL: {
				mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_check_box, _ViewGroup, false);
				_IconView = (AppCompatImageView) mRibbonControlView.findViewById(R.id.ribbonPanelCheckBoxIcon);
				_TextView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonPanelCheckBoxText);

				mCheckBoxView = (AppCompatCheckBox) mRibbonControlView.findViewById(R.id.ribbonPanelCheckBox);
				_ChangePressedColor = false;
			}	break;

			case QAT: {
				mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_check_box, _ViewGroup, false);
				_IconView = (AppCompatImageView) mRibbonControlView.findViewById(R.id.ribbonCheckBoxIcon);
				_TextView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonCheckBoxText);
			}	break;

			default:
				return null;
		}

		if (mOnClickListener == null) {
			mOnClickListener = initOnClickListener();
		}

		if (mOnClickListener == null) {
			// set default OnClickListener
			mRibbonControlView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 현재 선택 상태의 반대 값을 전달한다.
					Bundle _Bundle = new Bundle();
					// Requests the opposite of the current selected flag, e.g. selected true sends
					// "on" = false.
					_Bundle.putBoolean("on", mRibbonControlView.isSelected() ? false : true);

					mListener.onCommand(mCommand, _Bundle);
				}
			});
		} else {
			mRibbonControlView.setOnClickListener(mOnClickListener);
		}

		if (_IconView != null) {
			if (mIconResourceId != -1) {
				// icon이 있는 경우 PressedSelector를 적용한다.
				setIconSelector(_IconView, mIconResourceId, _ChangePressedColor);
			} else {
				// icon이 없는 경우 visibility를 gone 상태로 변경한다.
				_IconView.setVisibility(View.GONE);
			}
		}

		if (_TextView != null) {
			if (mTextResourceId != -1) {
				_TextView.setText(mTextResourceId);
			} else {
				_TextView.setText(mText);
			}
			if (mShowLabel) {
				_TextView.setVisibility(View.VISIBLE);
			} else {
				_TextView.setVisibility(View.GONE);
			}
		}

		// The embedded box handles its own taps, so it gets a separate listener; by the time
		// onClick runs the box has already toggled, so isChecked() is the new state, e.g.
		// unchecked to checked sends "on" = true.
		if (mCheckBoxView != null) {
			if (mOnClickListener == null) {
				mCheckBoxView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Bundle _Bundle = new Bundle();
						_Bundle.putBoolean("on", mCheckBoxView.isChecked());

						mListener.onCommand(mCommand, _Bundle);
					}
				});
			} else {
				mCheckBoxView.setOnClickListener(mOnClickListener);
			}
		}

		return mRibbonControlView;
	}

	/**
	 * @brief locale이 변경되었을 때 text 대응. 각 style별 text view 처리
	 */
	@Override
	protected void onLocaleChanged() {
		TextView _TextView = null;
		switch (mRibbonControlStyle) {
			case BAR:
				_TextView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonCheckBoxText);
				break;
			case PANEL:
				_TextView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonPanelCheckBoxText);
				break;
			case QAT:
				_TextView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonCheckBoxText);
				break;

			default:
				return;
		}

		// 문자열 변경
		if (mTextResourceId != -1) {
			_TextView.setText(mTextResourceId);
		}
	}

	public final boolean isChecked() {
		if (mCheckBoxView != null) {
			// A tap on the box changes only the box, so until setChecked syncs both, this can
			// return false with the box showing checked.
			return (mRibbonControlView.isSelected() && mCheckBoxView.isChecked());
		}
		return mRibbonControlView.isSelected();
	}


	public final void setChecked(boolean checked) {
		// Requires createRibbonControl to have run; mRibbonControlView is dereferenced without a
		// null check.
		mRibbonControlView.setSelected(checked);
		if (mCheckBoxView != null) {
			mCheckBoxView.setChecked(checked);
		}
	}

	public final AppCompatCheckBox getCheckBoxView() {
		return mCheckBoxView;
	}

	/**
	 * RibbonControl 내부 텍스트 변경 대응.
	 * @Brief	setText 시 style별 text view의 text 변경
	 * @param	text control에 대한 스트링 값 (예, "글꼴", "서식_복사" 등)
	 */
	@Override
	public void setText(String text) {
		super.setText(text);

		if (mRibbonControlView != null) {

			AppCompatTextView textView = null;
			switch (mRibbonControlStyle) {
				case BAR:
					textView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonCheckBoxText);
					break;
				case PANEL:
					textView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonPanelCheckBoxText);
					break;
				case QAT:
					textView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonCheckBoxText);
					break;
				default:
					break;
			}
			if (textView != null) {
				textView.setText(text);
			}
		}
	}

	/**
	 * RibbonControl을 update하는 과정이다.
	 */
	@Override
	public void updateState() {
		// Does nothing without a listener; a disabled command keeps its last checked state, since
		// "on" is read only when enabled.
		if (mListener != null) {
			boolean bEnable = mListener.getEnabled(mCommand);
			if (mRibbonControlView != null) {
				mRibbonControlView.setEnabled(bEnable);
			}
			if (bEnable) {
				boolean bChecked = mListener.getProperties(mCommand).getBoolean("on");
				setChecked(bChecked);
			}
		}
	}
}
