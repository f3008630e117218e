/*
 * Binds the listitem_function_auto_complete layout, whose root is a single TextView. There are no
 * child lookups: bind casts the root and stores it both as the root and as functionFormat. The
 * only failures are a null root or a root that is not a TextView.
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

public final class ListitemFunctionAutoCompleteBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView functionFormat;

  private ListitemFunctionAutoCompleteBinding(@NonNull TextView rootView,
      @NonNull TextView functionFormat) {
    this.rootView = rootView;
    this.functionFormat = functionFormat;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemFunctionAutoCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemFunctionAutoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_function_auto_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemFunctionAutoCompleteBinding bind(@NonNull View rootView) {
    // There is no missing-id path here to report a bad root, so a null root gives a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root; throws ClassCastException if the root is not a TextView.
    TextView functionFormat = (TextView) rootView;

    return new ListitemFunctionAutoCompleteBinding((TextView) rootView, functionFormat);
  }
}
