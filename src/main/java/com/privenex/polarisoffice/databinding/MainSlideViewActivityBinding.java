/*
 * Binds main_slide_view_activity, which exposes no child views: inflate adds the layout into a
 * required parent, and the binding's root is that parent itself.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privenex.polarisoffice.R;

public final class MainSlideViewActivityBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private MainSlideViewActivityBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MainSlideViewActivityBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejected up front with an exception naming the parameter, since the parent becomes the
        // root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to the non-null parent, so its return value is ignored
        // and parent is bound.
        inflater.inflate(R.layout.main_slide_view_activity, parent);
        return bind(parent);
    }

    @NonNull
    public static MainSlideViewActivityBinding bind(@NonNull View rootView) {
        if (rootView != null) {
            return new MainSlideViewActivityBinding(rootView);
        }
        throw new NullPointerException("rootView");
    }
}
