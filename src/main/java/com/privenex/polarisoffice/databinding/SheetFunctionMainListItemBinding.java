/*
 * Wraps the sheet_function_main_list_item layout, whose root is a single TextView, so bind does no
 * id lookup: the root and tvSheetListPopup are the same view.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privenex.polarisoffice.R;

public final class SheetFunctionMainListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSheetListPopup;

  private SheetFunctionMainListItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvSheetListPopup) {
    this.rootView = rootView;
    this.tvSheetListPopup = tvSheetListPopup;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetFunctionMainListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetFunctionMainListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sheet_function_main_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetFunctionMainListItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at run time, so this check gives a named
    // exception before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is any widget other than a TextView.
    TextView tvSheetListPopup = (TextView) rootView;

    return new SheetFunctionMainListItemBinding((TextView) rootView, tvSheetListPopup);
  }
}
