/*
 * Wraps the insert-online-video screen layout, which has a LinearLayout root and a toolbar
 * included under main_toolbar_layout. bind finds the toolbar view by ID and hands it to
 * TitleToolbarBinding.bind, nesting that binding as a field. A missing toolbar view throws a
 * NullPointerException that names the ID.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class InsertOnlinevideoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding, not a view; reach the toolbar's own view through this object.
     */
    @NonNull
    public final TitleToolbarBinding mainToolbarLayout;

    private InsertOnlinevideoBinding(
            @NonNull LinearLayout rootView,
            @NonNull TitleToolbarBinding mainToolbarLayout
    ) {
        this.rootView = rootView;
        this.mainToolbarLayout = mainToolbarLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InsertOnlinevideoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InsertOnlinevideoBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater is told not to attach so that it returns the root; attachToParent true with
        // a null parent makes addView throw.
        View root = inflater.inflate(R.layout.insert_onlinevideo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InsertOnlinevideoBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.main_toolbar_layout;
            // Found as a plain View because it is only passed on to TitleToolbarBinding.bind, not
            // stored.
            View mainToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainToolbarLayout == null) {
                break missingId;
            }
            // Any exception thrown by TitleToolbarBinding.bind propagates out of this call, and
            // the root cast runs only after it returns.
            TitleToolbarBinding binding_mainToolbarLayout = TitleToolbarBinding.bind(mainToolbarLayout);
            return new InsertOnlinevideoBinding((LinearLayout) rootView, binding_mainToolbarLayout);
        }
        // Reached only when main_toolbar_layout is absent, giving a message that ends in a name of
        // the form package:id/main_toolbar_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
