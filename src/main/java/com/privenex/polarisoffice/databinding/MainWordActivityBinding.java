/*
 * Wraps a parent view into which the main_word_activity layout is inflated and attached; the
 * parent becomes the root, and the binding has no child fields.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privenex.polarisoffice.R;

public final class MainWordActivityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private MainWordActivityBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainWordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected explicitly.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, and bind then gets the parent itself, not the
    // inflated content.
    inflater.inflate(R.layout.main_word_activity, parent);
    return bind(parent);
  }

  @NonNull
  public static MainWordActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MainWordActivityBinding(rootView);
  }
}
