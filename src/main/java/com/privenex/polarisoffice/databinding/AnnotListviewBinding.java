/*
 * Wraps the root LinearLayout of the annot_listview layout. The binding holds no child views, so
 * bind only checks the root and casts it.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privenex.polarisoffice.R;

public final class AnnotListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AnnotListviewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnotListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnotListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent's layout params apply, then adds the view
    // itself. attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.annot_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnotListviewBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException named "rootView". A root of any other type
    // fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AnnotListviewBinding((LinearLayout) rootView);
  }
}
