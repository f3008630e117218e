/*
 * Describes one dialog to show: its title, its message, two button captions with their click
 * listeners, and whether it can be cancelled. All content is fixed at construction, and only the
 * handled flag changes, so a receiver can check isHandled before showing the same request again.
 */
package com.bradarex.mvvm.main;

import android.content.DialogInterface;
import com.bradarex.mvvm.ViewModel;

/**
 * View model describing a dialog to be displayed
 */
public class DialogRequest implements ViewModel.ViewModelSubKey {

    public final String title;
    public final String message;
    public final String positiveText;
    public final String negativeText;
    public final DialogInterface.OnClickListener positiveListener;
    public final DialogInterface.OnClickListener negativeListener;
    public final boolean cancelable;

    /**
     * Starts false and becomes true only through markHandled; nothing sets it back.
     */
    private boolean handled = false;

    /** Creates a new dialog request */
    public DialogRequest(String title, String message, String posText, DialogInterface.OnClickListener positive, String negText, DialogInterface.OnClickListener negative, boolean cancelable) {

        // The constructor takes each caption just before its listener (posText, positive, negText,
        // negative), not in the order the fields are declared.
        this.title = title;
        this.message = message;
        this.positiveText = posText;
        this.negativeText = negText;
        this.positiveListener = positive;
        this.negativeListener = negative;
        this.cancelable = cancelable;
    }

    public boolean isHandled() {
        return handled;
    }

    public void markHandled() {
        handled = true;
    }
}
