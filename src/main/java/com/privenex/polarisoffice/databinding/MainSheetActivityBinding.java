/*
 * Represents a layout whose views are inflated directly into the parent given to inflate. The
 * binding keeps no child references, and getRoot returns that parent. Both static methods throw a
 * NullPointerException naming the argument when it is null.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privenex.polarisoffice.R;

public final class MainSheetActivityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private MainSheetActivityBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSheetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent during inflation, so the later bind call wraps parent
    // itself.
    inflater.inflate(R.layout.main_sheet_activity, parent);
    return bind(parent);
  }

  @NonNull
  public static MainSheetActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MainSheetActivityBinding(rootView);
  }
}
