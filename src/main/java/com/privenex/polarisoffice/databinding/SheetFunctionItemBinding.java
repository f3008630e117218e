/*
 * Binds the sheet_function_item layout, a LinearLayout with two TextViews, to typed fields. Both
 * inflate overloads pass the inflated root to bind, which finds TextFunctionDef and then
 * TextFunctionTitle and builds the binding only if both exist. Otherwise a NullPointerException
 * names the first absent id.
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

public final class SheetFunctionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TextFunctionDef;

  @NonNull
  public final TextView TextFunctionTitle;

  private SheetFunctionItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TextFunctionDef, @NonNull TextView TextFunctionTitle) {
    this.rootView = rootView;
    this.TextFunctionDef = TextFunctionDef;
    this.TextFunctionTitle = TextFunctionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetFunctionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetFunctionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the inflated root while parent supplies its layout params; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.sheet_function_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetFunctionItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Definition is looked up before title, so a layout missing both reports TextFunctionDef.
      id = R.id.TextFunctionDef;
      TextView TextFunctionDef = ViewBindings.findChildViewById(rootView, id);
      if (TextFunctionDef == null) {
        break missingId;
      }

      id = R.id.TextFunctionTitle;
      TextView TextFunctionTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextFunctionTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs after both lookups, so a wrong root type surfaces only once
      // both children were found.
      return new SheetFunctionItemBinding((LinearLayout) rootView, TextFunctionDef,
          TextFunctionTitle);
    }
    // id is still the failed lookup, so getResourceName gives that child's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
