/*
 * Sheet version of the move action bar: the user types a cell reference and the next button sends
 * it to SheetAPI.sheetGoToCell. The base class drives the bar, and these overrides supply the
 * sheet style, the title, hint and accessibility strings, and the edit text setup.
 */
package com.privenex.document.sheet.functions;

import android.annotation.SuppressLint;
import android.text.InputType;

import com.privenex.common.control.GUIStyleInfo;
import com.privenex.document.baseframe.BaseMoveActionBar;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.engine.api.sheet.SheetAPI;
import com.privenex.polarisoffice6.R;

@SuppressLint("ValidFragment")
public class SheetMoveActionBar extends BaseMoveActionBar {
	
	public SheetMoveActionBar(DocumentFragment fragment) {
		super(fragment);
		mStyleType = GUIStyleInfo.StyleType.eSheet;
	}
	
	@Override
	protected void initEditTextSetting() {
		// The visible-password variation together with NO_SUGGESTIONS keeps the keyboard from
		// offering word suggestions while a cell reference is typed.
		mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_NORMAL | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		mEditText.setImeOptions(268959760);
	}

	@Override
	protected void setDescription() {
		mNextButton.setContentDescription(mActivity.getString(getNextButtonDescriptionStringId()));
	}

	@Override
	protected void applyStyleType() {
		mEditText.setBackgroundResource(R.drawable.textfield_selector_sheet);	
		// The same dimension is used for left and right padding, with no vertical padding, over
		// the sheet text field background.
		int padding = mActivity.getResources().getDimensionPixelSize(R.dimen.common_text_left_padding);
		mEditText.setPadding(padding, 0, padding, 0);
	}

	@Override
	protected int getTitleId() {
		return R.string.sheet_move_to_cell;
	}

	@Override
	protected int getHintResourceId() {
		return R.string.sheet_reference;
	}

	@Override
	protected int getNextButtonDescriptionStringId() {
		return R.string.sheet_move_to_cell;
	}

	@Override
	protected void clickNextButton() {
		// The typed text goes to the engine exactly as entered; this method does no parsing of it.
		String range = mEditText.getText().toString();
		
		SheetAPI api = SheetAPI.getInstance();
		api.sheetGoToCell(range, false);
	}

}
