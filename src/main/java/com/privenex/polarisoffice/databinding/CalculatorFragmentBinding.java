/*
 * Wraps the root of the calculator_fragment layout, a LinearLayout with no child views bound by
 * id, so the binding carries only the root. Inflation follows the same path as the other bindings:
 * inflate detached, optionally addView, then bind.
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

public final class CalculatorFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CalculatorFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalculatorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalculatorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calculator_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalculatorFragmentBinding bind(@NonNull View rootView) {
    // With no children to look up, this check is the only failure path besides the cast below,
    // which throws ClassCastException if the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CalculatorFragmentBinding((LinearLayout) rootView);
  }
}
