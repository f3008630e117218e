/*
 * Wraps the main_image_activity layout without any child references. inflate adds the layout's
 * views into a mandatory parent, and the binding's root is that parent.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privenex.polarisoffice.R;

public final class MainImageActivityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private MainImageActivityBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.main_image_activity, parent);
    // Binding parent means getRoot returns the caller's container. This layout has no inflate
    // overload without a parent.
    return bind(parent);
  }

  @NonNull
  public static MainImageActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MainImageActivityBinding(rootView);
  }
}
