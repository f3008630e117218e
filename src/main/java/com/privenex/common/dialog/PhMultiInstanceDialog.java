/*
 * Builds the prompt shown when a document is launched a second time. By DialogType it chooses
 * either a close-only prompt naming the file or a save, discard or cancel prompt. setDialog picks
 * the dialogable and hands it the arguments, which supply the listeners the base dialog uses.
 */
package com.privenex.common.dialog;

import android.content.DialogInterface;

import com.privenex.polarisoffice.R;

public class PhMultiInstanceDialog extends PhBaseDialog {

    @Override
    public void setDialog(DialogFactory.DialogSpec dialogType, Object... args) {

        switch((DialogType)dialogType) {
        case MULTI_LAUNCH:
            mDialogable = new CloseOnlyDialogable();
            break;
        case MULTI_LAUNCH_SAVE:
            mDialogable = new SaveDialogable();
            break;
        default:
            break;
        }

        // MULTI_LAUNCH expects a file name, a click listener and a key listener; MULTI_LAUNCH_SAVE
        // expects a click listener and a key listener.
        mDialogable.onEvent(args);
    }

    private class CloseOnlyDialogable extends DefaultDialogable {
        private String fileName;

        public CloseOnlyDialogable() {
            mTitleId    = R.string.cm_btn_open;
            mPositiveId = R.string.cm_btn_ok;
            mNegativeId = R.string.cm_btn_cancel;
        }

        /**
         * The file name is formatted into the resource text at runtime, so the message is rebuilt
         * on creation and again on a locale change to pick up the new language.
         */
        private void formatMessage() {
            mStrMsg = String.format(getResources().getString(R.string.cm_msg_multiple_close_only), fileName);
            mDialog.setMessage(mStrMsg);
        }

        @Override
        public void onCreated() {
            formatMessage();
        }

        @Override
        public void onEvent(Object... args) {
            fileName       = (String)args[0];
            mClickListener = (DialogInterface.OnClickListener) args[1];
            mKeyListener   = (DialogInterface.OnKeyListener) args[2];
        }

        @Override
        public void onLocaleUpdated() {
            formatMessage();
        }
    }

    private class SaveDialogable extends DefaultDialogable {
        public SaveDialogable() {
            mTitleId    = R.string.dm_save;
            mMessageId  = R.string.dm_save_changes_confirm;
            // The positive button reuses the Save title string.
            mPositiveId = mTitleId;
            mNeutralId  = R.string.dm_discard;
            mNegativeId = R.string.cm_btn_cancel;
        }

        @Override
        public void onEvent(Object... args) {
            mClickListener = (DialogInterface.OnClickListener) args[0];
            mKeyListener   = (DialogInterface.OnKeyListener) args[1];
        }
    }
}
