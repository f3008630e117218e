/*
 * Binds a layout that is always inflated into a required parent. getRoot returns that parent, and
 * no child views are kept. Passing null as parent or as the view for bind throws a
 * NullPointerException naming that argument.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privenex.polarisoffice.R;

public final class MainPdfActivityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private MainPdfActivityBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPdfActivityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent during this call, before bind wraps parent.
    inflater.inflate(R.layout.main_pdf_activity, parent);
    return bind(parent);
  }

  @NonNull
  public static MainPdfActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MainPdfActivityBinding(rootView);
  }
}
