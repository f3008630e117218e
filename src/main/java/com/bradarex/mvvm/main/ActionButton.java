/*
 * Immutable holder for one on-screen action button: its view, display label and icon resource,
 * plus an optional tag and click listener.
 */
package com.bradarex.mvvm.main;

import android.view.View;
import com.bradarex.mvvm.ViewModel;

public class ActionButton implements ViewModel.ViewModelTag {
    public final String label;
    public final String tag;
    public final int iconRes;
    public final View view;
    public final View.OnClickListener clickListener;

    /**
     * This short form leaves tag and clickListener null, so code reading either must check for
     * null first.
     */
    public ActionButton(View button, String displayText, int icon) {
        this.label = displayText;
        this.iconRes = icon;
        this.view = button;
        clickListener = null;
        tag = null;
    }

    public ActionButton(View button, String displayText, int icon, String t, View.OnClickListener listener) {
        this.label = displayText;
        this.iconRes = icon;
        this.view = button;
        clickListener = listener;
        tag = t;
    }
}
