/*
 * Dialog for editing the value of a PDF form text field and writing it back to the engine. inflate
 * builds the edit box. Its input type comes from the item's edit text type, the multi-line flag
 * and an optional SDK custom value. For type 5 with a known sub-type, it adds a length limit, a
 * pattern hint and a watcher that enables Done only at the exact length. onStart sets Done's first
 * state, the Done click sends the text through IModifyPDFAnnotation, and Cancel sends nothing.
 */
package com.privenex.document.pdf;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import com.privenex.common.dialog.DialogFactory;
import com.privenex.common.dialog.PhBaseDialog;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ExEditText;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.IUserCustomValue;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.Utils;

@SuppressLint("ValidFragment")
public class PdfWidgetTextDialog extends PhBaseDialog {
    private EV.PDF_ANNOT_ITEM mItem;
    private EvInterface mEvInterface;
    private int mMaxLengthSpecialType;
    private ExEditText mTextEdit = null;

    public PdfWidgetTextDialog(EvInterface iEvCmdInterface, EV.PDF_ANNOT_ITEM item) {
        mEvInterface = iEvCmdInterface;
        mItem = item;
        mStyleType = 5;
    }

    @Override
    protected AlertDialog inflate() {
        final AlertDialog dialog = super.inflate();
        // ADJUST_PAN pans the window so the focused edit box stays visible when the soft keyboard
        // opens, instead of resizing the window.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mTextEdit = new ExEditText(getActivity());
        final String text = mItem.szContents;

        // Starts from NO_SUGGESTIONS; the custom value, the input class and the multi-line flag
        // are all ORed onto it.
        int nInputType = EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        if( FeatureConfig.hasCustomValue() ) {
            // The custom value is unboxed as an Integer and its bits are merged into the flags.
            nInputType |=  (Integer)(InterfaceManager.getInstance().getSdkInterface().mIUserCustomValue.onGetCustomValue(IUserCustomValue.VALUE_TYPE.TEXTEDIT_INPUTTYPE));
        }

        // Types 1 and 2 get signed decimal number input, type 5 gets plain digits, and every other
        // type gets text; for example, type 2 yields CLASS_NUMBER | NUMBER_FLAG_SIGNED |
        // NUMBER_FLAG_DECIMAL.
        switch (mItem.nEditTextType) {
        case 1:
        case 2:
            nInputType |= EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_SIGNED | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL;
            break;
        case 5:
            nInputType |= EditorInfo.TYPE_CLASS_NUMBER;
            break;
        default:
            nInputType |= EditorInfo.TYPE_CLASS_TEXT;
            break;
        }

        if ( mItem.formTextMultiLine )
            nInputType |= EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE;
        else
            mTextEdit.setSingleLine();

        mTextEdit.setInputType(nInputType);
        // NO_EXTRACT_UI keeps the keyboard from opening a fullscreen extract editor, for example
        // in landscape, so the dialog's own field stays in use.
        mTextEdit.setImeOptions(mTextEdit.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        mTextEdit.setTextColor(getActivity().getResources().getColor(R.color.cm_edit_text_normal));

        int paddingValue = Utils.dipToPixel(getActivity(), 10);
        // The dialog adds 10 dp of spacing at the sides and 20 dp above and below; the edit text
        // then gets 10 dp of left padding and keeps its other paddings.
        dialog.setView(mTextEdit, paddingValue, Utils.dipToPixel(getActivity(), 20), paddingValue, Utils.dipToPixel(getActivity(), 20));
        mTextEdit.setPadding(paddingValue, mTextEdit.getPaddingTop(), mTextEdit.getPaddingRight(), mTextEdit.getPaddingBottom());

        mTextEdit.setText(text);
        // Existing text is selected in full so that typing replaces it; setText runs first because
        // the selection range must fall inside the text. isEmpty also covers null contents.
        if (!TextUtils.isEmpty(mItem.szContents)) {
            mTextEdit.setSelection(0, mItem.szContents.length());
        }

        if ( mItem.nEditTextType == 5 ) {
            String hintTest = "";

            // The limit counts characters in the field, not the hint's punctuation. Sub-type 2
            // allows 10 characters while its hint "(###) ###-####" is 14 characters long, and
            // sub-types 1 and 3 allow 9.
            switch(mItem.nEditTextType_ex) {
            case 0:
                mMaxLengthSpecialType = 5;
                hintTest = "#####";
                break;
            case 1:
                mMaxLengthSpecialType = 9;
                hintTest = "#####-####";
                break;
            case 2:
                mMaxLengthSpecialType = 10;
                hintTest = "(###) ###-####";
                break;
            case 3:
                mMaxLengthSpecialType = 9;
                hintTest = "###-##-####";
                break;
            default:
                // An unknown sub-type gets a limit of 0, which skips the filter, hint and watcher
                // below, so Done is never disabled by length.
                mMaxLengthSpecialType = 0;
                hintTest = "";
                break;
            }

            if (mMaxLengthSpecialType != 0) {
                mTextEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mMaxLengthSpecialType) });
                mTextEdit.setHint(hintTest);
                mTextEdit.setHintTextColor(getResources().getColor(R.color.cm_edit_text_hint));
                mTextEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The length filter caps input at the limit, so Done is enabled only when
                        // the field is full; for sub-type 0, "1234" disables it and "12345"
                        // enables it.
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(mMaxLengthSpecialType == s.length());
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        }
        mTextEdit.setFocusable(true);
        // Focus goes to the edit box so that typing reaches it as soon as the dialog shows.
        mTextEdit.requestFocus();

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle saveInstanceState) {
        mPositiveId = R.string.cm_btn_done;
        mNegativeId = R.string.cm_btn_cancel;
        mTitleId = R.string.ribbon_enter_text;
        mClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        // mTextEdit is set only by inflate; without it, nothing is sent.
                        if (mTextEdit == null) {
                            return;
                        }

                        String inputValue = mTextEdit.getText().toString();
                        // an empty value in this field type is sent as "0"
                        if( mItem.nEditTextType == 2 && TextUtils.isEmpty(inputValue) ) {
                            inputValue = "0";
                        }
                        // The text, or "0" for an empty type 2 field, is written to the annotation
                        // identified by pAnnot.
                        mEvInterface.IModifyPDFAnnotation(
                                mItem.pAnnot, inputValue, "", 0L, 0L);
                        break;
                    case Dialog.BUTTON_NEGATIVE:
                        break;
                }
            }
        };
        return super.onCreateDialog(saveInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The watcher only runs on change, so Done starts from the current length.
        Dialog shown = getDialog();
        // This runs after super.onStart, when the shown AlertDialog has its buttons. For example,
        // prefilled "12345" with a limit of 5 starts with Done enabled. The checks skip this when
        // no length rule applies or the dialog is not an AlertDialog.
        if (mMaxLengthSpecialType != 0 && mTextEdit != null && shown instanceof AlertDialog
                && ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(mMaxLengthSpecialType == mTextEdit.length());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the engine reference when the fragment is destroyed, once the base class's own
        // cleanup has run.
        mEvInterface = null;
    }

    @Override
    public void setDialog(DialogFactory.DialogSpec dialogSpec, Object... params) {}
}
