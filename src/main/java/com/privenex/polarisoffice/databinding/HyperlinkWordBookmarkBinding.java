/*
 * Wraps the inflated word-bookmark hyperlink layout and exposes its views, including a recycler
 * view and a no-bookmark text view, as final fields. Callers create it through either inflate
 * overload, or by handing an inflated view to bind. bind checks each required child in a fixed
 * order and builds the instance through the private constructor. Any missing child ends the call
 * with a NullPointerException that names that child's ID. Unlike the other hyperlink bindings, the
 * title lookup runs before the root is cast, which changes which failure shows up first.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.privenex.polarisoffice.R;

public final class HyperlinkWordBookmarkBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView hyperlinkBookmarkWordTitle;

    /**
     * Set by casting the root itself, so it is identical to the object that getRoot returns and is
     * not a separate child.
     */
    @NonNull
    public final ConstraintLayout hyperlinkConstraintLayout;

    @NonNull
    public final Button hyperlinkDeleteButton;

    @NonNull
    public final View hyperlinkLine;

    /**
     * Typed as AppCompatTextView, so the view with this ID must be that class or a subclass, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatTextView hyperlinkNoBookmark;

    @NonNull
    public final RecyclerView hyperlinkRecyclerView;

    @NonNull
    public final TextView hyperlinkSubTitleText;

    @NonNull
    public final TextInputEditText hyperlinkTextInputEditText;

    @NonNull
    public final TextInputLayout hyperlinkTextInputLayout;

    /**
     * Private: bind is the only caller, and it passes only views it has already checked for null.
     */
    private HyperlinkWordBookmarkBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView hyperlinkBookmarkWordTitle,
            @NonNull ConstraintLayout hyperlinkConstraintLayout,
            @NonNull Button hyperlinkDeleteButton,
            @NonNull View hyperlinkLine,
            @NonNull AppCompatTextView hyperlinkNoBookmark,
            @NonNull RecyclerView hyperlinkRecyclerView,
            @NonNull TextView hyperlinkSubTitleText,
            @NonNull TextInputEditText hyperlinkTextInputEditText,
            @NonNull TextInputLayout hyperlinkTextInputLayout
    ) {
        this.rootView = rootView;
        this.hyperlinkBookmarkWordTitle = hyperlinkBookmarkWordTitle;
        this.hyperlinkConstraintLayout = hyperlinkConstraintLayout;
        this.hyperlinkDeleteButton = hyperlinkDeleteButton;
        this.hyperlinkLine = hyperlinkLine;
        this.hyperlinkNoBookmark = hyperlinkNoBookmark;
        this.hyperlinkRecyclerView = hyperlinkRecyclerView;
        this.hyperlinkSubTitleText = hyperlinkSubTitleText;
        this.hyperlinkTextInputEditText = hyperlinkTextInputEditText;
        this.hyperlinkTextInputLayout = hyperlinkTextInputLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The root ConstraintLayout of the inflated layout, also held in
        // hyperlinkConstraintLayout.
        return rootView;
    }

    @NonNull
    public static HyperlinkWordBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the returned root has no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HyperlinkWordBookmarkBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false is passed so the call returns the inflated root rather than parent, which bind
        // requires; parent only supplies layout params here. attachToParent true with a null
        // parent makes addView throw.
        View root = inflater.inflate(R.layout.hyperlink_word_bookmark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HyperlinkWordBookmarkBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a break skips to the error path, and id keeps the value of the failed
        // lookup for the message.
        missingId:
        {
            // The title is checked before the root is cast. A layout that lacks this ID and also
            // has a non-ConstraintLayout root therefore fails with NullPointerException, not
            // ClassCastException.
            id = R.id.hyperlink_bookmark_word_title;
            TextView hyperlinkBookmarkWordTitle = ViewBindings.findChildViewById(rootView, id);
            if (hyperlinkBookmarkWordTitle == null) {
                break missingId;
            }
            // The cast can fail with ClassCastException only after the title lookup has succeeded.
            ConstraintLayout hyperlinkConstraintLayout = (ConstraintLayout) rootView;
            id = R.id.hyperlink_delete_button;
            // The remaining lookups search the views below rootView in this order: delete button,
            // line, no-bookmark text, recycler view, subtitle, edit text, input layout.
            Button hyperlinkDeleteButton = ViewBindings.findChildViewById(rootView, id);
            if (hyperlinkDeleteButton == null) {
                break missingId;
            }
            id = R.id.hyperlink_line;
            View hyperlinkLine = ViewBindings.findChildViewById(rootView, id);
            if (hyperlinkLine == null) {
                break missingId;
            }
            id = R.id.hyperlink_no_bookmark;
            AppCompatTextView hyperlinkNoBookmark = ViewBindings.findChildViewById(rootView, id);
            if (hyperlinkNoBookmark == null) {
                break missingId;
            }
            id = R.id.hyperlink_recycler_view;
            RecyclerView hyperlinkRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (hyperlinkRecyclerView == null) {
                break missingId;
            }
            id = R.id.hyperlink_sub_title_text;
            TextView hyperlinkSubTitleText = ViewBindings.findChildViewById(rootView, id);
            if (hyperlinkSubTitleText == null) {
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
            // Every break was skipped, so every argument is non-null; rootView is cast again to
            // the same instance as hyperlinkConstraintLayout.
            return new HyperlinkWordBookmarkBinding(
                    (ConstraintLayout) rootView,
                    hyperlinkBookmarkWordTitle,
                    hyperlinkConstraintLayout,
                    hyperlinkDeleteButton,
                    hyperlinkLine,
                    hyperlinkNoBookmark,
                    hyperlinkRecyclerView,
                    hyperlinkSubTitleText,
                    hyperlinkTextInputEditText,
                    hyperlinkTextInputLayout
            );
        }
        // Worked example: if hyperlink_no_bookmark is absent, the title, delete button and line
        // lookups pass, id is R.id.hyperlink_no_bookmark at the break, and the message ends with a
        // name of the form package:id/hyperlink_no_bookmark.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
