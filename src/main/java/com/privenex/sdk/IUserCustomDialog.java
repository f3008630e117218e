package com.privenex.sdk;

import android.app.Activity;
import android.app.Dialog;

/**
 * The host's own dialogs; its presence is what the office side checks. The document screen asks
 * it for the dialog of a kind (PRINT) and runs the print from the dialog's OK.
 */
public interface IUserCustomDialog {

    enum CUSTOM_DIALOG_TYPE {
        PRINT
    }

    /** The host's dialog of this kind, or null for the office side's own path. */
    Dialog getCustomDialog(CUSTOM_DIALOG_TYPE type, Activity activity, Runnable onOk, Runnable onCancel);
}
