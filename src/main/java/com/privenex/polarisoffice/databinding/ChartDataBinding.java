/*
 * Inflates or wraps the chart_data layout and exposes its LinearLayout root and a
 * TitleToolbarBinding for the main_toolbar_layout child. The inflate overloads delegate to bind.
 * bind finds the child, wraps it and builds the binding, or throws a NullPointerException with the
 * child's resource name when the lookup returns null.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class ChartDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleToolbarBinding mainToolbarLayout;

  private ChartDataBinding(@NonNull LinearLayout rootView,
      @NonNull TitleToolbarBinding mainToolbarLayout) {
    this.rootView = rootView;
    this.mainToolbarLayout = mainToolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attaching is done separately, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.chart_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartDataBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id so it can be reported by name.
    int id;
    missingId: {
      id = R.id.main_toolbar_layout;
      View mainToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarLayout == null) {
        break missingId;
      }
      // Any exception thrown while building the nested binding is not caught here and leaves bind
      // unchanged.
      TitleToolbarBinding binding_mainToolbarLayout = TitleToolbarBinding.bind(mainToolbarLayout);

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ChartDataBinding((LinearLayout) rootView, binding_mainToolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
