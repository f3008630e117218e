/*
 * Wraps the inflated URL hyperlink layout and holds its required child views as final fields. The
 * views include two separate text-input pairs, one under the hyperlink_text_input IDs and one
 * under the hyperlink_url_text_input IDs. Each inflate overload inflates the layout and passes the
 * root to bind. bind looks up the children one at a time and either returns a complete binding or
 * throws a NullPointerException that names the first ID it could not find. Because of that check,
 * every public field of a returned instance is non-null.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.privenex.polarisoffice.R;

public final class HyperlinkUrlBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not a child lookup: bind sets this to the root view itself, so it is the same object that
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout hyperlinkConstraintLayout;

    @NonNull
    public final Button hyperlinkDeleteButton;

    @NonNull
    public final View hyperlinkLine;

    @NonNull
    public final TextView hyperlinkSubTitleText;

    @NonNull
    public final TextView hyperlinkSubTitleUrl;

    /**
     * This field and hyperlinkUrlTextInputEditText come from different IDs, so each one refers to
     * its own field in the layout.
     */
    @NonNull
    public final TextInputEditText hyperlinkTextInputEditText;

    @NonNull
    public final TextInputLayout hyperlinkTextInputLayout;

    @NonNull
    public final TextInputEditText hyperlinkUrlTextInputEditText;

    @NonNull
    public final TextInputLayout hyperlinkUrlTextInputLayout;

    /**
     * Only called from bind, after all eight lookups have returned non-null views.
     */
    private HyperlinkUrlBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout hyperlinkConstraintLayout,
            @NonNull Button hyperlinkDeleteButton,
            @NonNull View hyperlinkLine,
            @NonNull TextView hyperlinkSubTitleText,
            @NonNull TextView hyperlinkSubTitleUrl,
            @NonNull TextInputEditText hyperlinkTextInputEditText,
            @NonNull TextInputLayout hyperlinkTextInputLayout,
            @NonNull TextInputEditText hyperlinkUrlTextInputEditText,
            @NonNull TextInputLayout hyperlinkUrlTextInputLayout
    ) {
        this.rootView = rootView;
        this.hyperlinkConstraintLayout = hyperlinkConstraintLayout;
        this.hyperlinkDeleteButton = hyperlinkDeleteButton;
        this.hyperlinkLine = hyperlinkLine;
        this.hyperlinkSubTitleText = hyperlinkSubTitleText;
        this.hyperlinkSubTitleUrl = hyperlinkSubTitleUrl;
        this.hyperlinkTextInputEditText = hyperlinkTextInputEditText;
        this.hyperlinkTextInputLayout = hyperlinkTextInputLayout;
        this.hyperlinkUrlTextInputEditText = hyperlinkUrlTextInputEditText;
        this.hyperlinkUrlTextInputLayout = hyperlinkUrlTextInputLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root ConstraintLayout; callers add this view to their hierarchy or set it as
        // content.
        return rootView;
    }

    @NonNull
    public static HyperlinkUrlBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root has no parent layout params until the caller
        // attaches it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HyperlinkUrlBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater is never asked to attach, because it would then return parent instead of
        // the layout root; attaching is done by hand below. Passing attachToParent as true with a
        // null parent throws from addView.
        View root = inflater.inflate(R.layout.hyperlink_url, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HyperlinkUrlBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id set to the ID of the lookup that failed, and the code after the
        // block uses that value in the error message.
        missingId:
        {
            // Cast first, so a root of any other type fails with ClassCastException before any
            // child lookup runs.
            ConstraintLayout hyperlinkConstraintLayout = (ConstraintLayout) rootView;
            id = R.id.hyperlink_delete_button;
            // Each result is cast to its declared type on assignment, so a view with the right ID
            // but the wrong class throws ClassCastException instead of returning null.
            Button hyperlinkDeleteButton = ViewBindings.findChildViewById(rootView, id);
            if (hyperlinkDeleteButton == null) {
                break missingId;
            }
            id = R.id.hyperlink_line;
            View hyperlinkLine = ViewBindings.findChildViewById(rootView, id);
            if (hyperlinkLine == null) {
                break missingId;
            }
            id = R.id.hyperlink_sub_title_text;
            TextView hyperlinkSubTitleText = ViewBindings.findChildViewById(rootView, id);
            if (hyperlinkSubTitleText == null) {
                break missingId;
            }
            id = R.id.hyperlink_sub_title_url;
            TextView hyperlinkSubTitleUrl = ViewBindings.findChildViewById(rootView, id);
            if (hyperlinkSubTitleUrl == null) {
                break missingId;
            }
            id = R.id.hyperlink_text_input_edit_text;
            TextInputEditText hyperlinkTextInputEditText = ViewBindings.findChildViewById(rootView, id);
            if (hyperlinkTextInputEditText == null) {
                break missingId;
            }
            id = R.id.hyperlink_text_input_layout;
            TextInputLayout hyperlinkTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (hyperlinkTextInputLayout == null) {
                break missingId;
            }
            // The URL input pair is looked up last; the first missing view in this order is the
            // only one reported.
            id = R.id.hyperlink_url_text_input_edit_text;
            TextInputEditText hyperlinkUrlTextInputEditText = ViewBindings.findChildViewById(rootView, id);
            if (hyperlinkUrlTextInputEditText == null) {
                break missingId;
            }
            id = R.id.hyperlink_url_text_input_layout;
            TextInputLayout hyperlinkUrlTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (hyperlinkUrlTextInputLayout == null) {
                break missingId;
            }
            // Reached only when no break fired, so every argument passed here is a found view.
            return new HyperlinkUrlBinding(
                    (ConstraintLayout) rootView,
                    hyperlinkConstraintLayout,
                    hyperlinkDeleteButton,
                    hyperlinkLine,
                    hyperlinkSubTitleText,
                    hyperlinkSubTitleUrl,
                    hyperlinkTextInputEditText,
                    hyperlinkTextInputLayout,
                    hyperlinkUrlTextInputEditText,
                    hyperlinkUrlTextInputLayout
            );
        }
        // Worked example: if only hyperlink_url_text_input_layout is absent, the first seven
        // lookups succeed and the exception message ends with a resource name of the form
        // package:id/hyperlink_url_text_input_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
