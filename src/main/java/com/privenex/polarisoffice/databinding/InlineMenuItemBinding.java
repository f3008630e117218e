/*
 * Wraps an inline menu item layout whose root is a single TextView. There are no child lookups, so
 * bind only checks for null and casts the root, and the binding exposes nothing beyond getRoot.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privenex.polarisoffice.R;

public final class InlineMenuItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * The root is the only view held; no child fields exist.
     */
    private InlineMenuItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static InlineMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InlineMenuItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false keeps the inflater from returning parent, so bind receives the TextView root; a
        // true attachToParent with a null parent throws from addView.
        View root = inflater.inflate(R.layout.inline_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InlineMenuItemBinding bind(@NonNull View rootView) {
        // Explicit null check, since bind has no child lookup that would fail first on a null
        // root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the given view is not a TextView.
        return new InlineMenuItemBinding((TextView) rootView);
    }
}
