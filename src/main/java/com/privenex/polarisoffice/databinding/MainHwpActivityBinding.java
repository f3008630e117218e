/*
 * Inflates main_hwp_activity straight into a required parent and binds that parent as the root.
 * The binding holds no child views.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privenex.polarisoffice.R;

public final class MainHwpActivityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private MainHwpActivityBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHwpActivityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the layout's views to parent. So
    // parent, not a view from the layout, is what gets bound next.
    inflater.inflate(R.layout.main_hwp_activity, parent);
    return bind(parent);
  }

  @NonNull
  public static MainHwpActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MainHwpActivityBinding(rootView);
  }
}
