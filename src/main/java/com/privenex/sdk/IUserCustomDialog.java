package com.privenex.sdk;

import android.app.Activity;
import android.app.Dialog;

/**
 * The host's own dialogs; its presence is what the office side checks. getCustomDialog returns the
 * host's dialog for the given step (null: the office's own dialog runs); ok runs the step.
 */
public interface IUserCustomDialog {
    enum CUSTOM_DIALOG_TYPE {
        PRINT
    }

    Dialog getCustomDialog(CUSTOM_DIALOG_TYPE type, Activity activity, Runnable ok, Runnable cancel);
}
