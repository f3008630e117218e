/*
 * Shows a page-number entry dialog for the open document and jumps the editor to the page the user
 * enters. The text field's watcher keeps the OK button enabled only while the field holds text.
 * Unless mStyleType is 2, the watcher also pulls out-of-range numbers back into 1..total pages,
 * with a toast. The total comes from the engine config. OK, or the keyboard's Go action, routes
 * through onOkButtonClicked. That method calls the overridable movePage, hides the keyboard and
 * dismisses. inflate must run before onStart and onLocaleChanged, because it finds the text views
 * they use.
 */
package com.privenex.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import app.toast.ToastHelper;
import com.privenex.document.baseframe.DocumentFragment;
import editor2.EditorController;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ClearEditText;
import com.privenex.util.CMLog;
import com.privenex.util.ImmManager;

public abstract class BaseMoveDialog extends PhBaseDialog {

    /**
     * Host activity taken in the constructor; used for the range-error toast and for hiding the
     * keyboard.
     */
    private Activity mActivity = null;

    private TextView mTextView;

    protected ClearEditText mClearEditText;

    /**
     * Re-runs the button and range checks on every edit. When checkWrongPage rewrites the text,
     * this listener fires again, but the clamped value is in range, so the second pass returns
     * without changing anything.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setOkButtonEnableStatus();

            if(mStyleType != 2) {
                checkWrongPage();
            }
        }
    };

    public BaseMoveDialog(DocumentFragment fragment) {
        mPositiveId = R.string.cm_btn_done;
        mNegativeId = R.string.cm_btn_cancel;
        // getTitleId is overridable, so a subclass's title resource is used here.
        mTitleId = getTitleId();
        mActivity = fragment.getActivity();
    }

    /**
     * Clamps the typed page into 1..total pages. Example with 10 pages: "15" shows the warning and
     * becomes "10", and "0" becomes "1". Text that fails to parse, including an empty field,
     * counts as page 1, which is in range, so no warning appears. The cursor is moved to the end
     * only when the text was replaced.
     */
    private void checkWrongPage() {
        if(mStyleType == 2) {
            return;
        }

        int nTotalPage = EvInterface.getInterface().IGetConfig().nTotalPages;

        // A document that reports zero pages is still treated as having one, so the valid range is
        // never empty.
        if (nTotalPage < 1) {
            nTotalPage = 1;
        }

        int nInputPageNum = 1;
        try {
            nInputPageNum = Integer.parseInt(mClearEditText.getText().toString());
        } catch (NumberFormatException e) {
            CMLog.trace(e.getStackTrace());
            nInputPageNum = 1; // default in case of an error
        }

        if (nInputPageNum < 1) {
            warning(nTotalPage);
            mClearEditText.setText(String.valueOf(1));
        }
        else if (nInputPageNum > nTotalPage) {
            warning(nTotalPage);
            mClearEditText.setText(String.valueOf(nTotalPage));
        } else {
            return;
        }

        mClearEditText.setSelection(mClearEditText.length());
    }

    /**
     * An empty field does nothing, so no move is made with a blank page. Otherwise the move
     * happens first, and then the keyboard is hidden and the dialog closed.
     */
    private void onOkButtonClicked() {
        if(TextUtils.isEmpty(mClearEditText.getText().toString()))
            return;

        movePage();
        // Posted to the field's message queue so the keyboard is hidden after the current click or
        // editor-action event finishes.
        mClearEditText.post(() -> ImmManager.hideDisposableIme(mActivity));
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Reads the positive button from mDialog. It therefore works only once the dialog has created
     * its buttons, which is why onStart calls it after super.onStart.
     */
    private void setOkButtonEnableStatus() {
        Button okBtn = mDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if(TextUtils.isEmpty(mClearEditText.getText().toString())) {
            okBtn.setEnabled(false);
        } else {
            okBtn.setEnabled(true);
        }
    }

    /**
     * The message is formatted with the valid range, from 1 to nTotalPage, and shown as a centered
     * toast.
     */
    private void warning(int nTotalPage) {
        String str = String.format(mActivity.getResources().getString(R.string.dm_value_field_err), 1, nTotalPage);
        ToastHelper.instance.showCenterToastText(mActivity.getBaseContext(), str);
    }


    protected int getHintResourceId() {
        return R.string.ribbon_page;
    }

    /**
     * Recomputed on each call, so a locale change or a changed page count is reflected in the
     * label.
     */
    protected String getSubTitle() {
        int nTotalPage = EvInterface.getInterface().IGetConfig().nTotalPages;
        String sSubTitle = getString(R.string.string_home_move_page, String.valueOf(nTotalPage));
        return sSubTitle;
    }

    protected int getTitleId() {
        return R.string.dm_page_move;
    }

    @Override
    public void setDialog(DialogFactory.DialogSpec type, Object... data) {

    }

    @Override
    protected AlertDialog inflate() {
        AlertDialog dialog = super.inflate();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_page_move, null);
        dialog.setView(view);
        mTextView = (TextView) view.findViewById(R.id.text_page_number);
        mClearEditText = (ClearEditText) view.findViewById(R.id.edit_page_number);

        mTextView.setText(getSubTitle());

        mClearEditText.setFocusable(true);
        mClearEditText.setSingleLine();

        mClearEditText.addTextChangedListener(mTextWatcher);
        mClearEditText.setHint(getHintResourceId());
        // Only the IME Go action submits. Returning false leaves the keyboard's default handling
        // in place.
        mClearEditText.setOnEditorActionListener((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_GO:
                    onOkButtonClicked();
                    break;
            }
            return false;
        });
        return dialog;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the positive button triggers the page move. Other buttons fall through to whatever
        // the base dialog does.
        this.mClickListener = (dialog, which) -> {
            if(which == DialogInterface.BUTTON_POSITIVE) {
                onOkButtonClicked();
            }
        };

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onLocaleChanged() {
        super.onLocaleChanged();
        mDialog.setTitle(getTitleId());
        mTextView.setText(getSubTitle());
        mClearEditText.setHint(getHintResourceId());
    }

    @Override
    public void onStart() {
        // Focus is requested before the dialog is shown, so the number field is the focused view
        // when it appears.
        mClearEditText.requestFocus();
        super.onStart();
        setOkButtonEnableStatus();
        initEditTextSetting();
    }

    /**
     * Number-only input with the Go action. The action matches the editor-action listener set in
     * inflate.
     */
    protected void initEditTextSetting() {
        mClearEditText.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        mClearEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_GO);
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Subclasses can override this to move by other units. Unparseable text falls back to page 1,
     * and the page is sent with SETPAGE.
     */
    protected void movePage() {
        int nPage;
        try {
            nPage = Integer.parseInt(mClearEditText.getText().toString());
        } catch (NumberFormatException e) {
            CMLog.trace(e.getStackTrace());
            nPage = 1; // default in case of an error
        }

        EditorController.getInstance().movePage(EditorController.PageMoveType.SETPAGE, nPage);
    }
}
