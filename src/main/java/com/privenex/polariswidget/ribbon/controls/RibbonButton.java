/*
 * Builds the Android view for a ribbon button whose layout, icon, label and click behavior all
 * depend on the RibbonControlStyle given at construction. setIsHeader, setSubtitleResource,
 * setTextCenterAlign and setOnClickListener are read only inside createRibbonControl, so they take
 * effect only when called before it; setText, setSubtitleText and onLocaleChanged patch the
 * already-inflated view afterwards. The default click handler dismisses a drop-down, notifies the
 * control-click listener, sends the command with an empty Bundle through the CommandListener, and
 * hides the ribbon panel for UI commands. Subclasses replace the handler or switch BAR to the
 * document layout by overriding initOnClickListener and initDocumentButton.
 */
package com.privenex.polariswidget.ribbon.controls;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class RibbonButton extends RibbonControl {
	/**
	 * View.setRotation turns clockwise, so -45 tilts the diagonal watermark preset text
	 * counterclockwise.
	 */
	private final float WATERMARK_DIAGONAL_ROTATION_DEGREE = -45f;

	/**
	 * Read at click time by the default handler, so unlike the layout setters it may change after
	 * the view is created; when true the ribbon panel is hidden after the command runs.
	 */
	protected boolean mIsUiCommand;
	private View.OnClickListener mOnClickListener = null;
	/**
	 * When false, the header-footer background bitmap is rotated by 180 degrees before use.
	 */
	private boolean mIsHeader = true;
	/**
	 * -1 means no subtitle resource, so mSubtitleText is shown instead; the two subtitle setters
	 * clear each other so only one source is active.
	 */
	private int mSubtitleResourceId = -1;
	private String mSubtitleText;
	/**
	 * Only honored for PANEL style when a text resource is set and no icon resource is.
	 */
	private boolean mIsCenter = false;

	public RibbonButton() {
	}

	public final void setIsHeader(boolean _Header) {
		mIsHeader = _Header;
	}

	public static RibbonButton createInstance(final RibbonControlStyle _Style) {
		return new RibbonButton(_Style);
	}

	// create object
	public RibbonButton(final RibbonControlStyle _Style) {
		mRibbonControlStyle = _Style;
	}

	/**
	 * Hook for subclasses: a non-null result replaces the default click handler, but it is only
	 * consulted when setOnClickListener supplied nothing.
	 */
	protected View.OnClickListener initOnClickListener() {
		return null;
	}

	/**
	 * Returning true makes BAR use the text-only document layout; setText and onLocaleChanged call
	 * this again to find the text view, so it must keep returning the same value.
	 */
	protected boolean initDocumentButton() {
		return false;
	}

	public final void setOnClickListener(View.OnClickListener _OnClickListener) {
		mOnClickListener = _OnClickListener;
	}

	/**
	 * @brief RibbonControl view를 생성한다.
	 * @return RibbonControl view
	 */
	@Override
	public final View createRibbonControl(Context _Context, ViewGroup _ViewGroup, CommandListener _CommandListener) {
		// Runs before inflation, which reads mContext rather than the _Context argument.
		super.createRibbonControl(_Context, _ViewGroup, _CommandListener);

		// Passed to setIconSelector for the icon bound below; the PANEL_LARGE_ICON and
		// PANEL_SMALL_ICON cases call setIconSelector themselves with true.
		boolean _ChangeIconColor = true;
		AppCompatTextView _ButtonText = null;
		AppCompatImageView _ButtonIcon = null;
		// Each case inflates its layout and binds only the icon and text views it has; views left
		// null are skipped by the shared icon and label steps after the switch. An unhandled style
		// returns null with no view and no listener.
		switch (mRibbonControlStyle) {
			case BAR: {
				if (this.initDocumentButton()) {
					mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_document_button, _ViewGroup, false);
					_ButtonText = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbon_document_button_text);

					// document button은 틴트적용을 안하는 것으로 한다.
					_ChangeIconColor = false;
				} else {
					mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_button, _ViewGroup, false);
					_ButtonIcon = (AppCompatImageView) mRibbonControlView.findViewById(R.id.ribbonButtonIcon);
					_ButtonText = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonButtonText);
				}
			}	break;

			case PANEL: {
				mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_button, _ViewGroup, false);
				_ButtonIcon = (AppCompatImageView) mRibbonControlView.findViewById(R.id.ribbonPanelButtonIcon);
				_ButtonText = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonPanelButtonText);

				//아이콘만 있는 경우 제약을 변경해 준다.
				if (mIconResourceId != -1 && mTextResourceId == -1) {
					changeRibbonControlIconPanel(_ButtonIcon, _ButtonText);
				} else if (mIconResourceId == -1 && mTextResourceId != -1 && mIsCenter) {
					_ButtonText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
					_ButtonText.setTypeface(_ButtonText.getTypeface(), Typeface.BOLD);
				}
				_ChangeIconColor = false;
			} break;

			case PANEL_LARGE_ICON: {
				mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_button_large_icon, _ViewGroup, false);

				// 아이콘이 있는 경우 PressedSelector를 적용한다.
				if (mIconResourceId != -1) {
					// The inflated root itself is the icon view; _ButtonIcon and _ButtonText stay
					// null, so no label is ever set for these styles.
					setIconSelector((AppCompatImageView) mRibbonControlView, mIconResourceId, true);
				}
			} break;

			case PANEL_SMALL_ICON: {
				mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_button_small_icon, _ViewGroup, false);

				// 아이콘이 있는 경우 PressedSelector를 적용한다.
				if (mIconResourceId != -1) {
					setIconSelector((AppCompatImageView) mRibbonControlView, mIconResourceId, true);
				}
			} break;

			case PANEL_SUBTITLE: {
				mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_button_subtitle, _ViewGroup, false);
				_ButtonText = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbon_panel_button_subtitle_text);
				AppCompatTextView _ButtonSubText = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbon_panel_button_subtitle_sub_text);

				// A resource id wins; otherwise the stored string is shown, which may be null.
				if (mSubtitleResourceId != -1) {
					_ButtonSubText.setText(mSubtitleResourceId);
				} else {
					_ButtonSubText.setText(mSubtitleText);
				}

			} break;

			case PANEL_HEADER_FOOTER_ONE_ITEM_LEFT:
			case PANEL_HEADER_FOOTER_ONE_ITEM_CENTER:
			case PANEL_HEADER_FOOTER_ONE_ITEM_RIGHT:
			case PANEL_HEADER_FOOTER_THREE_ITEM: {
				// Background and text are set by the two helpers below; _ButtonText stays null, so
				// mText and mShowLabel are not used here.
				mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_header_footer_item, _ViewGroup, false);

				setHeaderFooterBackgroundSelector();
				setHeaderFooterText();
			}	break;


			case PANEL_WATERMARK_PRESET_DIAGONAL:
			case PANEL_WATERMARK_PRESET_HORIZONTAL: {
				mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_watermark_preset_item, _ViewGroup, false);
				_ButtonText = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbon_panel_watermark_preset_item_text);

				if (mRibbonControlStyle == RibbonControlStyle.PANEL_WATERMARK_PRESET_DIAGONAL) {
					_ButtonText.setRotation(WATERMARK_DIAGONAL_ROTATION_DEGREE);
				}
			}	break;

			case QAT: {
				// Same layout as BAR, but only the icon is bound, so the layout's text view is
				// never filled.
				mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_button, _ViewGroup, false);
				_ButtonIcon = (AppCompatImageView) mRibbonControlView.findViewById(R.id.ribbonButtonIcon);
			} break;

			default:
				return null;
		}

		// Listener precedence is explicit setter, then initOnClickListener, then the default
		// handler; the hook's result is kept in mOnClickListener.
		if (mOnClickListener == null) {
			mOnClickListener = initOnClickListener();
		}

		if (mOnClickListener == null) {
			// set default OnClickListener
			mRibbonControlView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Order of a default click: dismiss the drop-down, notify the click listener,
					// run the command, then hide the panel for UI commands.
					if (mDropDownDismissListener != null) {
						mDropDownDismissListener.onDismissRibbonDropDown();
					}

					// ribbon control (view) click
					if (mRibbonControlClickListener != null) {
						mRibbonControlClickListener.onRibbonControlClick();
					}

					// run command
					Bundle _Bundle = new Bundle();
					// mListener must be non-null by click time, or this call throws.
					mListener.onCommand(mCommand, _Bundle);

					if (mIsUiCommand) {
						if (mPanelStateChangeListener != null) {
							mPanelStateChangeListener.hideRibbonPanel();
						}
					}
				}
			});
		} else {
			mRibbonControlView.setOnClickListener(mOnClickListener);
		}


		if (_ButtonIcon != null) {
			if (mIconResourceId != -1) {
				// icon이 있는 경우 PressedSelector를 적용한다.
				setIconSelector(_ButtonIcon, mIconResourceId, _ChangeIconColor);
			} else {
				// icon이 없는 경우 visibility를 gone 상태로 변경한다.
				_ButtonIcon.setVisibility(View.GONE);
			}
		}

		if (_ButtonText != null) {
			if (mTextResourceId != -1) {
				_ButtonText.setText(mTextResourceId);
			} else {
				_ButtonText.setText(mText);
			}
			// mShowLabel may already have been cleared by changeRibbonControlIconPanel for an
			// icon-only PANEL button.
			if (mShowLabel) {
				_ButtonText.setVisibility(View.VISIBLE);
			} else {
				_ButtonText.setVisibility(View.GONE);
			}
		}

		return mRibbonControlView;
	}

	/**
	 * Turns the PANEL layout into icon-only form: the text view gets zero width (match-constraint)
	 * and the icon wraps its width at full height; endToStart = -1 drops the icon's end link to
	 * the text, and mShowLabel is cleared on this object, which hides the label afterwards.
	 */
	private void changeRibbonControlIconPanel(AppCompatImageView _ButtonIcon, AppCompatTextView _ButtonText) {
		mShowLabel = false;
		// The casts require both views to sit directly in a ConstraintLayout.
		ConstraintLayout.LayoutParams _TextViewLayoutParams = (ConstraintLayout.LayoutParams) _ButtonText.getLayoutParams();
		_TextViewLayoutParams.width = 0;
		_TextViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		_TextViewLayoutParams.verticalWeight = 0;
		_ButtonText.setLayoutParams(_TextViewLayoutParams);

		ConstraintLayout.LayoutParams _ImageViewLayoutParams = (ConstraintLayout.LayoutParams) _ButtonIcon.getLayoutParams();
		_ImageViewLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		_ImageViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		_ImageViewLayoutParams.endToStart = -1;
		_ButtonIcon.setLayoutParams(_ImageViewLayoutParams);
	}

	private void setHeaderFooterBackgroundSelector() {
		Resources _Resources = this.mContext.getResources();
		Bitmap _Bitmap = BitmapFactory.decodeResource(_Resources, R.drawable.p7_pop_ico_headerfooter);
		// The chunk is read so a NinePatchDrawable can be built by hand from the decoded bitmap.
		byte[] _ChunkData = _Bitmap.getNinePatchChunk();
		Drawable _PressedDrawable;
		Drawable _NotPressedDrawable;

		if (mIsHeader) {
			_NotPressedDrawable = new NinePatchDrawable(_Resources, _Bitmap, _ChunkData, null, null);
		} else {
			Matrix _Matrix = new Matrix();
			_Matrix.postRotate(180);
			// The matrix maps the bitmap onto a same-sized copy turned upside down.
			Bitmap _RotatedBitmap = Bitmap.createBitmap(_Bitmap, 0, 0, _Bitmap.getWidth(), _Bitmap.getHeight(), _Matrix, false);
			_NotPressedDrawable = new NinePatchDrawable(_Resources, _RotatedBitmap, _Bitmap.getNinePatchChunk(), null, null);
		}

		// constantState로 새로운 인스턴스를 만들고 alpha를 적용시킨다.
		_PressedDrawable = _NotPressedDrawable.getConstantState().newDrawable().mutate();
		// 77 of 255 is 0.30 * 255 = 76.5 rounded up.
		_PressedDrawable.setAlpha(77); // 30%

		// set selector
		StateListDrawable _StateListDrawable = new StateListDrawable();
		// StateListDrawable picks the first matching entry and the empty state set matches
		// everything, so the pressed entry must be added first.
		_StateListDrawable.addState(new int[]{ android.R.attr.state_pressed }, _PressedDrawable);
		_StateListDrawable.addState(new int[] {}, _NotPressedDrawable); 		// 기본값 (not _PressedDrawable)

		mRibbonControlView.setBackground(_StateListDrawable);
	}

	/**
	 * Writes mTextResourceId into the slot(s) chosen by the style; unused slots are emptied and
	 * made INVISIBLE rather than GONE so they keep their space and the visible slot stays in
	 * place. THREE_ITEM puts the same text in all three.
	 */
	private void setHeaderFooterText() {
		AppCompatTextView _AppCompatTextView_Left = mRibbonControlView.findViewById(R.id.ribbon_header_footer_first_text_view);
		AppCompatTextView _AppCompatTextView_Center = mRibbonControlView.findViewById(R.id.ribbon_header_footer_second_text_view);
		AppCompatTextView _AppCompatTextView_Right = mRibbonControlView.findViewById(R.id.ribbon_header_footer_third_text_view);

		switch (mRibbonControlStyle) {
			case PANEL_HEADER_FOOTER_ONE_ITEM_LEFT:
				_AppCompatTextView_Left.setText(mTextResourceId);
				_AppCompatTextView_Center.setText("");
				_AppCompatTextView_Right.setText("");
				_AppCompatTextView_Left.setVisibility(View.VISIBLE);
				_AppCompatTextView_Center.setVisibility(View.INVISIBLE);
				_AppCompatTextView_Right.setVisibility(View.INVISIBLE);
				break;

			case PANEL_HEADER_FOOTER_ONE_ITEM_CENTER:
				_AppCompatTextView_Left.setText("");
				_AppCompatTextView_Center.setText(mTextResourceId);
				_AppCompatTextView_Right.setText("");
				_AppCompatTextView_Left.setVisibility(View.INVISIBLE);
				_AppCompatTextView_Center.setVisibility(View.VISIBLE);
				_AppCompatTextView_Right.setVisibility(View.INVISIBLE);
				break;

			case PANEL_HEADER_FOOTER_ONE_ITEM_RIGHT:
				_AppCompatTextView_Left.setText("");
				_AppCompatTextView_Center.setText("");
				_AppCompatTextView_Right.setText(mTextResourceId);
				_AppCompatTextView_Left.setVisibility(View.INVISIBLE);
				_AppCompatTextView_Center.setVisibility(View.INVISIBLE);
				_AppCompatTextView_Right.setVisibility(View.VISIBLE);
				break;

			case PANEL_HEADER_FOOTER_THREE_ITEM:
				_AppCompatTextView_Left.setText(mTextResourceId);
				_AppCompatTextView_Center.setText(mTextResourceId);
				_AppCompatTextView_Right.setText(mTextResourceId);
				_AppCompatTextView_Left.setVisibility(View.VISIBLE);
				_AppCompatTextView_Center.setVisibility(View.VISIBLE);
				_AppCompatTextView_Right.setVisibility(View.VISIBLE);
				break;

			default:
				break;
		}
	}

	/**
	 * @brief locale이 변경되었을 때 text 대응. 각 style별 text view 처리
	 */
	@Override
	protected void onLocaleChanged() {
		// Only resource-based text is reapplied; a plain string label set via setText is left as
		// is. Styles other than BAR, PANEL and the watermark presets return without changes.
		AppCompatTextView _TextView = null;
		switch (mRibbonControlStyle) {
			case BAR:
				// Must pick the same text view the creation step bound for BAR.
				if (initDocumentButton()) {
					_TextView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbon_document_button_text);
				} else {
					_TextView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonButtonText);
				}
				break;
			case PANEL:
				_TextView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonPanelButtonText);
				break;
			case PANEL_WATERMARK_PRESET_DIAGONAL:
			case PANEL_WATERMARK_PRESET_HORIZONTAL:
				_TextView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbon_panel_watermark_preset_item_text);
				break;

			default:
				return;
		}

		// 문자열 변경
		if (mTextResourceId != -1) {
			_TextView.setText(mTextResourceId);
		}
	}

	/**
	 * UI Command 설정
	 */
	public final void setIsUiCommand(boolean _IsUiCommand) {
		mIsUiCommand = _IsUiCommand;
	}


	/**
	 * RibbonControl 내부 텍스트 변경 대응.
	 * @Brief	setText 시 BAR, PANEL style만 text 변경
	 * @param	text control에 대한 스트링 값 (예, "글꼴", "서식_복사" 등)
	 */
	@Override
	public final void setText(String text) {
		// The stored text changes for every style, but the live view is updated only for BAR and
		// PANEL.
		super.setText(text);

		if (mRibbonControlView != null) {

			AppCompatTextView textView = null;
			switch (mRibbonControlStyle) {
				case BAR:
					if (initDocumentButton()) {
						textView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbon_document_button_text);
					} else {
						textView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonButtonText);
					}
					break;
				case PANEL:
					textView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonPanelButtonText);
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
	 * RibbonControl Panel 내부 SubTitle 설정 방법 1
	 */
	public final void setSubtitleResource(int pResId) {
		// Only stores the id; the live subtitle view is filled from it on the next
		// createRibbonControl.
		mSubtitleText = null;
		mSubtitleResourceId = pResId;
	}

	/**
	 * RibbonControl Panel 내부 SubTitle 설정 방법 2
	 * @param pSubtitle
	 */
	public final void setSubtitleText(String pSubtitle) {
		mSubtitleText = pSubtitle;
		mSubtitleResourceId = -1;

		// Unlike setSubtitleResource, this also updates an already created PANEL_SUBTITLE view.
		if (mRibbonControlView != null) {
			AppCompatTextView textView = null;
			switch (mRibbonControlStyle) {
				case PANEL_SUBTITLE:
					textView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbon_panel_button_subtitle_sub_text);
					break;
				default:
					break;
			}
			if (textView != null) {
				textView.setText(pSubtitle);
			}
		}
	}

	/**
	 * RibbonControl Panel의 버튼 글자를 가운데로 정렬, (아이콘이 없을 때에 적용)
	 */
	public final void setTextCenterAlign(boolean _IsCenter) {
		mIsCenter = _IsCenter;
	}
}
