/*
 * Binds the text_activity_layout layout, whose views are inflated straight into a caller-supplied
 * parent, so the binding's root is that parent. No child views are exposed.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privenex.polarisoffice.R;

public final class TextActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private TextActivityLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Explicitly checks for null despite the annotation, so a null from a caller gets a
   * NullPointerException with the message "rootView".
   */
  @NonNull
  public static TextActivityLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TextActivityLayoutBinding(rootView);
  }

  @NonNull
  public static TextActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the layout's views to parent. That
    // is why parent, not a new child view, is bound on the next line.
    inflater.inflate(R.layout.text_activity_layout, parent);
    return bind(parent);
  }
}
