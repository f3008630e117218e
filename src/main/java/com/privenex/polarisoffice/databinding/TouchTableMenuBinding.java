/*
 * Binds a menu layout whose root is a LinearLayout and exposes its five image buttons, named for
 * the positions bottom, center, left, right and top. `inflate` creates the layout and passes the
 * root to `bind`. `bind` resolves each button by id and returns a binding only when all five
 * exist, otherwise it throws with the name of the first absent id.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class TouchTableMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton bottom;

  @NonNull
  public final ImageButton center;

  @NonNull
  public final ImageButton left;

  @NonNull
  public final ImageButton right;

  @NonNull
  public final ImageButton top;

  private TouchTableMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageButton bottom,
      @NonNull ImageButton center, @NonNull ImageButton left, @NonNull ImageButton right,
      @NonNull ImageButton top) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.center = center;
    this.left = left;
    this.right = right;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TouchTableMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TouchTableMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.touch_table_menu, parent, false);
    // The layout is inflated unattached so `bind` always receives the menu root. Adding it to the
    // parent afterwards keeps the same root while still honouring `attachToParent`.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TouchTableMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The lookup order is bottom, center, left, right, top. For example, with center and top both
    // missing, the loop stops at center and the message names center; top is never looked up.
    missingId: {
      id = R.id.bottom;
      ImageButton bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.center;
      ImageButton center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.left;
      ImageButton left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      ImageButton right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.top;
      ImageButton top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the inflated or supplied
      // root has another type.
      return new TouchTableMenuBinding((LinearLayout) rootView, bottom, center, left, right, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
