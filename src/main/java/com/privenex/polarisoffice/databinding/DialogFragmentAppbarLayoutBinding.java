/*
 * Binds the dialog_fragment_appbar_layout layout, an AppBarLayout root holding a Toolbar and a
 * plain View at dialog_fragment_toolbar_divider. The root is reused as dialogFragmentAppbarLayout,
 * so bind looks up only the toolbar and the divider by id. Both inflate overloads end in bind,
 * which builds the binding only when both are present.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.privenex.polarisoffice.R;

public final class DialogFragmentAppbarLayoutBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Same object as rootView, taken by cast rather than an id lookup.
   */
  @NonNull
  public final AppBarLayout dialogFragmentAppbarLayout;

  @NonNull
  public final Toolbar dialogFragmentToolbar;

  /**
   * Typed as plain View, so any view class at that id passes the lookup without a cast failure.
   */
  @NonNull
  public final View dialogFragmentToolbarDivider;

  private DialogFragmentAppbarLayoutBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout dialogFragmentAppbarLayout, @NonNull Toolbar dialogFragmentToolbar,
      @NonNull View dialogFragmentToolbarDivider) {
    this.rootView = rootView;
    this.dialogFragmentAppbarLayout = dialogFragmentAppbarLayout;
    this.dialogFragmentToolbar = dialogFragmentToolbar;
    this.dialogFragmentToolbarDivider = dialogFragmentToolbarDivider;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAppbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAppbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; the AppBarLayout root itself is returned so bind can
    // cast it.
    View root = inflater.inflate(R.layout.dialog_fragment_appbar_layout, parent, false);
    // True with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAppbarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A wrong root type throws a ClassCastException here, before any child lookup; no id is set
      // because findChildViewById only searches descendants and could not return the root.
      AppBarLayout dialogFragmentAppbarLayout = (AppBarLayout) rootView;

      // The toolbar is checked before the divider, so if both are missing the exception names
      // dialog_fragment_toolbar.
      id = R.id.dialog_fragment_toolbar;
      Toolbar dialogFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dialogFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.dialog_fragment_toolbar_divider;
      View dialogFragmentToolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogFragmentToolbarDivider == null) {
        break missingId;
      }

      // rootView is passed twice, filling both the private root and the public
      // dialogFragmentAppbarLayout field.
      return new DialogFragmentAppbarLayoutBinding((AppBarLayout) rootView,
          dialogFragmentAppbarLayout, dialogFragmentToolbar, dialogFragmentToolbarDivider);
    }
    // id holds the toolbar's or the divider's value here, the only two lookups that can break out
    // of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
