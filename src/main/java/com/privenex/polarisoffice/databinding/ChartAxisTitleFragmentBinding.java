/*
 * Inflates or wraps the chart_axis_title_fragment layout and holds its LinearLayout root plus one
 * SwitchCompat and one ClearEditText for each axis. inflate delegates to bind, which resolves the
 * four children in a fixed order and stops at the first one missing. The thrown
 * NullPointerException carries that view's resource name, so a layout lacking a view fails when it
 * is bound rather than when a field is first used.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ClearEditText;

public final class ChartAxisTitleFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchLayoutXAxisTitle;

  @NonNull
  public final SwitchCompat switchLayoutYAxisTitle;

  @NonNull
  public final ClearEditText xAxisMoreEdit;

  @NonNull
  public final ClearEditText yAxisMoreEdit;

  private ChartAxisTitleFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat switchLayoutXAxisTitle, @NonNull SwitchCompat switchLayoutYAxisTitle,
      @NonNull ClearEditText xAxisMoreEdit, @NonNull ClearEditText yAxisMoreEdit) {
    this.rootView = rootView;
    this.switchLayoutXAxisTitle = switchLayoutXAxisTitle;
    this.switchLayoutYAxisTitle = switchLayoutYAxisTitle;
    this.xAxisMoreEdit = xAxisMoreEdit;
    this.yAxisMoreEdit = yAxisMoreEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartAxisTitleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartAxisTitleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added with
    // addView instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.chart_axis_title_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartAxisTitleFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id so it can be reported by name.
    int id;
    // Each step sets id before its lookup, so after a break id still names the failing view. For
    // example, if switch_layout_x_axis_title is found but switch_layout_y_axis_title is not, the
    // message ends with the y switch's name and neither edit is looked up.
    missingId: {
      id = R.id.switch_layout_x_axis_title;
      SwitchCompat switchLayoutXAxisTitle = ViewBindings.findChildViewById(rootView, id);
      if (switchLayoutXAxisTitle == null) {
        break missingId;
      }

      id = R.id.switch_layout_y_axis_title;
      SwitchCompat switchLayoutYAxisTitle = ViewBindings.findChildViewById(rootView, id);
      if (switchLayoutYAxisTitle == null) {
        break missingId;
      }

      id = R.id.x_axis_more_edit;
      ClearEditText xAxisMoreEdit = ViewBindings.findChildViewById(rootView, id);
      if (xAxisMoreEdit == null) {
        break missingId;
      }

      id = R.id.y_axis_more_edit;
      ClearEditText yAxisMoreEdit = ViewBindings.findChildViewById(rootView, id);
      if (yAxisMoreEdit == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other type raises a ClassCastException,
      // not the missing-view message.
      return new ChartAxisTitleFragmentBinding((LinearLayout) rootView, switchLayoutXAxisTitle,
          switchLayoutYAxisTitle, xAxisMoreEdit, yAxisMoreEdit);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
