/*
 * Binds the common_swipe_layout layout, a ConstraintLayout root holding two ImageButtons. The root
 * doubles as buttonLayout, so only the two buttons are looked up by id. Both inflate overloads end
 * in bind, and a binding is built only when both buttons are found.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class CommonSwipeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; it is taken from the root by cast, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final ImageButton leftButton;

  @NonNull
  public final ImageButton rightButton;

  private CommonSwipeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonLayout, @NonNull ImageButton leftButton,
      @NonNull ImageButton rightButton) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSwipeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSwipeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params to the inflated root; attaching is done separately so the
    // returned view stays the ConstraintLayout root.
    View root = inflater.inflate(R.layout.common_swipe_layout, parent, false);
    // Requires a non-null parent when true; with null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSwipeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No id is set for this step because findChildViewById only searches below the root and
      // could not return it; a root of another type throws a ClassCastException here, before
      // either button is checked.
      ConstraintLayout buttonLayout = (ConstraintLayout) rootView;

      // id is set before each lookup so that on a break it names the absent button; left_button is
      // checked first, so it is the one reported if both are gone.
      id = R.id.left_button;
      ImageButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      ImageButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The same root is passed twice, once as the private root and once as buttonLayout.
      return new CommonSwipeLayoutBinding((ConstraintLayout) rootView, buttonLayout, leftButton,
          rightButton);
    }
    // The only breaks come from the two button lookups, so id holds left_button's or
    // right_button's value here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
