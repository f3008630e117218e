/*
 * Provides the PDF page-jump bar on top of BaseMoveActionBar, supplying the PDF style, strings,
 * numeric input settings and the two actions the base class calls. checkValue holds the typed
 * number within 1 and the document's page count, warning and rewriting the field when it falls
 * outside. clickNextButton parses the field, asks EditAPI to move to that page, and then hides the
 * keyboard.
 */
package com.privenex.document.pdf;

import android.annotation.SuppressLint;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.privenex.common.control.GUIStyleInfo;
import com.privenex.document.baseframe.BaseMoveActionBar;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.util.ImmManager;

@SuppressLint("ValidFragment")
public class PdfMoveActionBar extends BaseMoveActionBar implements E.EV_MOVE_TYPE {

    public PdfMoveActionBar(DocumentFragment documentFragment) {
        super(documentFragment);
        // Tells the base class to use the PDF style.
        mStyleType = GUIStyleInfo.StyleType.ePDF;
    }

    @Override
    protected void applyStyleType() {
        int id = GUIStyleInfo.getTextfieldBGRes( GUIStyleInfo.StyleType.ePDF );
        mEditText.setBackgroundResource( id );

        int padding = mActivity.getResources().getDimensionPixelSize( R.dimen.common_text_left_padding );
        // Only left padding is set; right, top and bottom are zero.
        mEditText.setPadding(padding, 0, 0, 0);
    }

    @Override
    protected int getTitleId() {
        return R.string.dm_page_move;
    }

    @Override
    protected int getHintResourceId() {
        return R.string.dm_view_word_move_hint;
    }

    @Override
    protected int getNextButtonDescriptionStringId() {
        return R.string.dm_page_move;
    }

    @Override
    protected void initEditTextSetting() {
		mEditText.getInputType();
		// Numeric keyboard with no suggestions; the no-extract flag keeps the IME from taking over
		// the screen with its own edit field.
		mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    @Override
    protected void setDescription() {
        mNextButton.setContentDescription( mActivity.getResources().getString(getNextButtonDescriptionStringId()) );
    }

    @Override
    protected void clickNextButton() {
        // Empty or non-numeric text falls back to page 1; the number is not range-checked here.
        int page = 1;
        try {
            page = Integer.parseInt( mEditText.getText().toString() );
        } catch (NumberFormatException ignored) {}

        EditAPI.getInstance().setMovePage( EditAPI.PAGE_MOVE_TYPE.SETPAGE, page );

        // Posting to the view's queue hides the keyboard after the current event has been handled
        // rather than during it.
        mEditText.post( new Runnable() {
            @Override
            public void run() {
                ImmManager.hideDisposableIme( mActivity );
            }
        } );
    }

    @Override
    protected void checkValue() {
        int nTotalPage = EvInterface.getInterface().IGetConfig().nTotalPages;

        // A page count below 1 is raised to 1 so the valid range 1..nTotalPage is never empty.
        if( nTotalPage < 1 )
            nTotalPage = 1;

        int page = 1;
        try {
            page = Integer.parseInt( mEditText.getText().toString() );
        } catch (NumberFormatException ignored) {}

        // With 10 pages, typing 15 warns and sets the field to 10, typing 0 warns and sets it to
        // 1; unparsable text counts as 1 and is left as typed.
        if( 1 > page ) {
            warning(nTotalPage);
            mEditText.setText( String.valueOf( 1 ) );
            // Selecting the whole text lets the next keystroke replace the corrected number.
            mEditText.setSelection( 0, mEditText.getText().length() );

        } else if( nTotalPage < page) {
            warning(nTotalPage);
            mEditText.setText( String.valueOf( nTotalPage ) );
            mEditText.setSelection( 0, mEditText.getText().length() );
        }
    }
}
