/*
 * Inflates the chart_axis_title layout, or wraps one that is already inflated, and holds its
 * LinearLayout root plus a nested TitleToolbarBinding for the main_toolbar_layout child. Both
 * inflate overloads end in bind. bind looks up that child, wraps it and returns the binding, or
 * throws a NullPointerException naming the id when the child is absent.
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

public final class ChartAxisTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleToolbarBinding mainToolbarLayout;

  private ChartAxisTitleBinding(@NonNull LinearLayout rootView,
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
  public static ChartAxisTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and false, the root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartAxisTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params, and the view is added by
    // addView below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.chart_axis_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartAxisTitleBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id so it can be reported by name.
    int id;
    missingId: {
      id = R.id.main_toolbar_layout;
      View mainToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarLayout == null) {
        break missingId;
      }
      TitleToolbarBinding binding_mainToolbarLayout = TitleToolbarBinding.bind(mainToolbarLayout);

      // The cast requires the layout's root to be a LinearLayout, otherwise a ClassCastException
      // replaces the missing-view message.
      return new ChartAxisTitleBinding((LinearLayout) rootView, binding_mainToolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
