package com.bradarex.design4;

import android.app.Dialog;
import android.widget.Button;
import android.widget.CheckBox;

import com.pelvaro.sharefile.R;

/**
 * Dialog View Holder
 * Looks up a Dialog's positive and negative buttons and its "don't ask again" check box.
 * Provides convenience methods to access these views and to present or dismiss the Dialog.
 */
public class DialogViewHolder
{
    private final Dialog dialog;
    private final Button positiveButton;
    private final Button negativeButton;
    private final CheckBox dontAskAgainCheckBox;

    /**
     * A null dialog is rejected here, so show() and dismiss() always have a dialog. The dialog's
     * content must already be set, because the views are looked up only once.
     */
    public DialogViewHolder(Dialog dialog)
    {
        if (dialog == null)
            throw new RuntimeException("Invalid Dialog");

        this.dialog = dialog;
        // findViewById returns null when the id is absent, so any of these getters may return
        // null.
        this.positiveButton = (Button)dialog.findViewById(R.id.positiveButtonDialog);
        this.negativeButton = (Button)dialog.findViewById(R.id.negativeButtonDialog);
        this.dontAskAgainCheckBox = (CheckBox) dialog.findViewById(R.id.chkDontAskAgain);
    }

    public CheckBox getDontAskAgainCheckBox() {
        return dontAskAgainCheckBox;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Button getNegativeButton() {
        return negativeButton;
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    public void show() {
        dialog.show();
    }
}
