/*
 * Wraps an inline popup layout with a ConstraintLayout root and one required RecyclerView child.
 * The inflate overloads inflate the layout and pass the root to bind. bind finds the recycler view
 * by ID and fails with a NullPointerException that names the ID if it is absent.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class InlinePopupListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private InlinePopupListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InlinePopupListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the root stays detached and has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InlinePopupListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater never attaches, so it returns the root itself; attaching with a null parent
        // throws from addView.
        View root = inflater.inflate(R.layout.inline_popup_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InlinePopupListBinding bind(@NonNull View rootView) {
        // With only one required child there is nothing to jump past, so this uses a single if in
        // place of the labeled-block pattern.
        int id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            // Produces a name of the form package:id/recycler_view for the message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast happens only after the child lookup succeeds, so a missing child is
        // reported before a wrong root type.
        return new InlinePopupListBinding((ConstraintLayout) rootView, recyclerView);
    }
}
