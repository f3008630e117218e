/*
 * Abstract page-move dialog: a single-line text field inside an alert dialog whose positive button
 * runs a subclass action and then closes the dialog. onCreateDialog clears the field so that the
 * next onStart builds it, sets it as the dialog view, attaches the text watcher once and hands
 * over to initEditTextSetting. Every text change re-runs btnStatus, which keeps the positive
 * button disabled while the field is empty, then runs the checkValue hook. Subclasses supply the
 * title, hint, description, style and the action taken on confirm.
 */
package com.privenex.document.baseframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.privenex.common.control.GUIStyleInfo;
import com.privenex.common.dialog.PhBaseDialog;
import com.privenex.common.dialog.PhDialogFactory;
import com.privenex.common.toast.ToastManager;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice.common.ExEditText;
import com.privenex.util.Utils;

public abstract class BaseMoveActionBar extends PhBaseDialog {
	protected DocumentFragment mFragment;
	protected Activity mActivity;

	protected ExEditText mEditText;
	protected Button mNextButton;
	
	/**
	 * Style passed to GUIStyleInfo for the custom title background in onStart; it stays eCOMMON
	 * unless a subclass changes it before then.
	 */
	protected GUIStyleInfo.StyleType mStyleType = GUIStyleInfo.StyleType.eCOMMON;

	/**
	 * Page-number input limits: entries of up to four characters, with the first page numbered 1.
	 */
	public interface PAGE_MOVE_RESTRICTIONS {
		public final static int EDIT_TEXT_MAX_LENGTH = 4;
		public final static int FIRST_PAGE_NUMBER = 1;
	}

	/**
	 * Only stores resource ids and references; the dialog and its views are built later. mActivity
	 * is read from the fragment now and is used later by warning().
	 */
	public BaseMoveActionBar(DocumentFragment fragment) {
		super();
		mPositiveId = R.string.cm_btn_done;
		mNegativeId = R.string.cm_btn_cancel;
		mTitleId = R.string.dm_page_move;
		mFragment = fragment;
		mActivity = mFragment.getActivity();
	}

	@Override
	public void setDialog(PhDialogFactory.DialogType dialogType, Object... params) {
	}

	/*************************************************************************************
	 * Dialog show/hide 제어
	 **************************************************************************************/
	public boolean hide() {
        // Returns true whether or not a dialog exists; without one, nothing is dismissed.
        if(null != mDialog) {
        	mDialog.dismiss();
        }
		return true;
	}

	/**
	 * False while no dialog has been created.
	 */
	public boolean isShowing() {
        if(null != mDialog)
        	return mDialog.isShowing();
        
		return false;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// mDialog must be non-null after this call, because its window is used directly below.
		super.onCreateDialog(savedInstanceState);
		// A new dialog needs its own field, so onStart builds it again.
		mEditText = null;
		// 키보드 표시, 배경 dim 해제
		mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		return mDialog;
	}
	
	/**
	 * Re-applies the stored hint id rather than asking the subclass again; mEditText must exist,
	 * so this works only after the first onStart.
	 */
	public void onLocaleChanged(int quickAccessId)
	{
		mEditText.setHint(mHintStringId);
	}

	@Override
	public void onStart() {
		// The field is built on the first onStart after the dialog is created, so the listeners
		// below are attached to that instance once.
		boolean firstStart = (mEditText == null);
		if (firstStart) {
			mEditText = new ExEditText(getActivity());
			mEditText.setBackgroundResource(R.drawable.textfield_selector_pdf);
			mEditText.setTextColor(getActivity().getResources().getColor(R.color.cm_edit_text_normal));
			int StyleBold = mEditText.getInputType();
			int value = StyleBold | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
			mEditText.setInputType(value);
			mEditText.setSingleLine();
			// Gives 10 dp of padding on the left and right of the field and 20 dp above and below
			// it.
			int padding = Utils.dipToPixel(getActivity(), 10);
			int top_padding = Utils.dipToPixel(getActivity(), 20);
			mDialog.setView(mEditText, padding, top_padding, padding, top_padding);
			// setHint stores the id so that onLocaleChanged can re-apply it later.
			setHint();
			mEditText.requestFocus();
		}

		// The positive button is looked up only after this call, because AlertDialog.getButton
		// returns null until the dialog has been created.
		super.onStart();

        mNextButton = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Replaces the button's default click handling, so the dialog closes only through the
        // explicit dismiss, after clickNextButton has run. Setting the listener again on each
        // start just replaces the previous one.
        mNextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickNextButton();
				if(mDialog != null)
					mDialog.dismiss();
			}
		});


		// TextWatchers accumulate, so one is added only to a newly built field; on each change it
		// updates the button first and then calls checkValue.
		if (firstStart)
		mEditText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				btnStatus();
				checkValue();
			}
		});
		
		if ( mCustomTitle != null )
		{
			GUIStyleInfo.applyActionBarBackground(mCustomTitle, mStyleType);
			mCustomTitle.setTextColor(Color.WHITE);
			mCustomTitle.setText( getTitleId() );
		}

		// Sets the button state from the current text, so an empty field starts with a disabled
		// button.
		btnStatus();

		setDescription();
		applyStyleType();

        // Runs last, after the watcher is attached, so any text it sets triggers btnStatus and
        // checkValue.
        if (firstStart)
        	initEditTextSetting();
	}

	protected abstract void clickNextButton();

	protected abstract void applyStyleType();

	protected abstract int getTitleId();

	protected abstract void setDescription();

	protected abstract int getHintResourceId();

	protected abstract int getNextButtonDescriptionStringId();

	/**
	 * Shows a toast from the dm_value_field_err format with the range 1 to maxPage; for maxPage 12
	 * the format receives 1 and 12.
	 */
	protected void warning(int maxPage) {
		String msgStr = mActivity.getResources().getString(R.string.dm_value_field_err);
		ToastManager.INSTANCE.onMessageCenter(mActivity.getBaseContext(), String.format(msgStr, 1, maxPage));
	}

	/**
	 * Hint resource id kept by setHint for onLocaleChanged.
	 */
	private int mHintStringId;

	private void setHint() {
		mHintStringId = getHintResourceId();
		mEditText.setHint(mHintStringId);
	}

	private void btnStatus() {
		String s = mEditText.getText().toString();
		if (TextUtils.isEmpty(s)) {
			mNextButton.setEnabled(false);
		} else {
			mNextButton.setEnabled(true);
		}
	}
	
	/**
	 * Hook called after btnStatus on every text change; it does nothing here.
	 */
	protected void checkValue()
	{
		
	}
	
    /**
     * EditText 초기 값 및 설정값 변경.
     */
    protected abstract void initEditTextSetting();
    
}
