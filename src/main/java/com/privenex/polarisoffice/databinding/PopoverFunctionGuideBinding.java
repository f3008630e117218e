/*
 * Binds the function guide popover layout, whose root is itself a TextView, so getRoot() and
 * textviewGuide return the same view. bind needs no id lookup; it only checks for null and casts.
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

public final class PopoverFunctionGuideBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textviewGuide;

  private PopoverFunctionGuideBinding(@NonNull TextView rootView,
      @NonNull TextView textviewGuide) {
    this.rootView = rootView;
    this.textviewGuide = textviewGuide;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopoverFunctionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopoverFunctionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popover_function_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopoverFunctionGuideBinding bind(@NonNull View rootView) {
    // This check is needed because no lookup here would fail first. Casting null succeeds, so
    // without it a null root would yield a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires the root to be a TextView; any other view type throws a ClassCastException here.
    TextView textviewGuide = (TextView) rootView;
    return new PopoverFunctionGuideBinding((TextView) rootView, textviewGuide);
  }
}
