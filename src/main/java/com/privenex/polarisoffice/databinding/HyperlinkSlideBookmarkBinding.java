/*
 * Wraps the inflated slide-bookmark hyperlink layout and exposes its child views as final fields,
 * so callers need no findViewById lookups of their own. Both inflate overloads end in bind, which
 * can also be handed a view that is already inflated. bind looks up each required child by ID and
 * then builds the instance through the private constructor. A missing child stops construction
 * with a NullPointerException that names the first absent ID, so a returned binding always has
 * every field non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.privenex.polarisoffice.R;

public final class HyperlinkSlideBookmarkBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView: bind fills it by casting the root itself, not by looking up a
     * child.
     */
    @NonNull
    public final ConstraintLayout hyperlinkConstraintLayout;

    @NonNull
    public final Button hyperlinkDeleteButton;

    @NonNull
    public final View hyperlinkLine;

    @NonNull
    public final RecyclerView hyperlinkRecyclerView;

    @NonNull
    public final TextView hyperlinkSlideText;

    @NonNull
    public final TextView hyperlinkSubTitleText;

    @NonNull
    public final TextInputEditText hyperlinkTextInputEditText;

    @NonNull
    public final TextInputLayout hyperlinkTextInputLayout;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so each argument is
     * non-null.
     */
    private HyperlinkSlideBookmarkBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout hyperlinkConstraintLayout,
            @NonNull Button hyperlinkDeleteButton,
            @NonNull View hyperlinkLine,
            @NonNull RecyclerView hyperlinkRecyclerView,
            @NonNull TextView hyperlinkSlideText,
            @NonNull TextView hyperlinkSubTitleText,
            @NonNull TextInputEditText hyperlinkTextInputEditText,
            @NonNull TextInputLayout hyperlinkTextInputLayout
    ) {
        this.rootView = rootView;
        this.hyperlinkConstraintLayout = hyperlinkConstraintLayout;
        this.hyperlinkDeleteButton = hyperlinkDeleteButton;
        this.hyperlinkLine = hyperlinkLine;
        this.hyperlinkRecyclerView = hyperlinkRecyclerView;
        this.hyperlinkSlideText = hyperlinkSlideText;
        this.hyperlinkSubTitleText = hyperlinkSubTitleText;
        this.hyperlinkTextInputEditText = hyperlinkTextInputEditText;
        this.hyperlinkTextInputLayout = hyperlinkTextInputLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The top-level view of the layout, and the same instance that hyperlinkConstraintLayout
        // holds.
        return rootView;
    }

    @NonNull
    public static HyperlinkSlideBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no parent layout params and stays detached; the
        // caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HyperlinkSlideBookmarkBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false so that inflate returns the layout's own root instead of
        // the parent, which is what bind needs; parent is still passed so the root's layout params
        // are built for it. If attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.hyperlink_slide_bookmark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HyperlinkSlideBookmarkBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path below, with id
        // still holding the ID that was just searched for.
        missingId:
        {
            // This cast throws ClassCastException if the layout root is not a ConstraintLayout,
            // before any child lookup runs.
            ConstraintLayout hyperlinkConstraintLayout = (ConstraintLayout) rootView;
            id = R.id.hyperlink_delete_button;
            // findChildViewById searches the views below rootView, not the root itself; lookups
            // run in a fixed order, and the first missing view is the one reported.
            Button hyperlinkDeleteButton = ViewBindings.findChildViewById(rootView, id);
            if (hyperlinkDeleteButton == null) {
                break missingId;
            }
            id = R.id.hyperlink_line;
            View hyperlinkLine = ViewBindings.findChildViewById(rootView, id);
            if (hyperlinkLine == null) {
                break missingId;
            }
            id = R.id.hyperlink_recycler_view;
            RecyclerView hyperlinkRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (hyperlinkRecyclerView == null) {
                break missingId;
            }
            id = R.id.hyperlink_slide_text;
            TextView hyperlinkSlideText = ViewBindings.findChildViewById(rootView, id);
            if (hyperlinkSlideText == null) {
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
            // rootView is cast a second time here, giving the same object already held in
            // hyperlinkConstraintLayout.
            return new HyperlinkSlideBookmarkBinding(
                    (ConstraintLayout) rootView,
                    hyperlinkConstraintLayout,
                    hyperlinkDeleteButton,
                    hyperlinkLine,
                    hyperlinkRecyclerView,
                    hyperlinkSlideText,
                    hyperlinkSubTitleText,
                    hyperlinkTextInputEditText,
                    hyperlinkTextInputLayout
            );
        }
        // Worked example: if hyperlink_recycler_view is absent, the delete button and line lookups
        // succeed, id holds R.id.hyperlink_recycler_view at the break, and getResourceName turns
        // it into a name of the form package:id/hyperlink_recycler_view for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
