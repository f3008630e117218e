/*
 * Wraps an inline popup list row made of a ConstraintLayout root holding an image view and a text
 * view. Either inflate overload hands the inflated root to bind. bind looks up check and then
 * text, and builds the instance only when both are found. Otherwise it throws a
 * NullPointerException that names the first missing ID.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class InlinePopupListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Must be an AppCompatImageView (or subclass) in the layout, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final AppCompatImageView check;

    @NonNull
    public final AppCompatTextView text;

    private InlinePopupListItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView check,
            @NonNull AppCompatTextView text
    ) {
        this.rootView = rootView;
        this.check = check;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InlinePopupListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InlinePopupListItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false makes the call return the row root instead of parent; a true
        // attachToParent with a null parent throws from addView.
        View root = inflater.inflate(R.layout.inline_popup_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InlinePopupListItemBinding bind(@NonNull View rootView) {
        int id;
        // On a failed lookup, break leaves id as R.id.check or R.id.text, whichever was searched
        // last.
        missingId:
        {
            id = R.id.check;
            AppCompatImageView check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }
            id = R.id.text;
            // Reached only when check was found, so if both views are missing, only check is
            // reported.
            AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            // The root is cast only after both lookups succeed; a non-ConstraintLayout root then
            // throws ClassCastException.
            return new InlinePopupListItemBinding((ConstraintLayout) rootView, check, text);
        }
        // For example, a missing text view gives a message ending in a name of the form
        // package:id/text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
