/*
 * Gives typed access to the sheet_tab_button layout, a LinearLayout whose one required child is
 * the TextView text_sheet_name. inflate produces the view tree, and bind checks for that child
 * before building the holder.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class SheetTabButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textSheetName;

  private SheetTabButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textSheetName) {
    this.rootView = rootView;
    this.textSheetName = textSheetName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetTabButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetTabButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the view is added to parent by hand instead. That
    // step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sheet_tab_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetTabButtonBinding bind(@NonNull View rootView) {
    // On a missing child, the block is left with id holding that child's id.
    int id;
    missingId: {
      // The child is searched for below the root only, so a root that itself carries this id still
      // counts as missing.
      id = R.id.text_sheet_name;
      TextView textSheetName = ViewBindings.findChildViewById(rootView, id);
      if (textSheetName == null) {
        break missingId;
      }

      // The root cast means bind accepts only a LinearLayout root.
      return new SheetTabButtonBinding((LinearLayout) rootView, textSheetName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
