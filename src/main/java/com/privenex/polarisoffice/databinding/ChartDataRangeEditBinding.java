/*
 * Inflates or wraps the chart_data_range_edit layout and holds an ExEditText child plus the
 * LinearLayout root. The root appears twice: once as the private rootView returned by getRoot, and
 * once as chartDataRangeLinearLayout. bind does one lookup, for chartDataRangeEditText. If that
 * view is missing it throws a NullPointerException with the id's resource name.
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
import com.privenex.polarisoffice.common.ExEditText;

public final class ChartDataRangeEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExEditText chartDataRangeEditText;

  /**
   * Always the same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout chartDataRangeLinearLayout;

  private ChartDataRangeEditBinding(@NonNull LinearLayout rootView,
      @NonNull ExEditText chartDataRangeEditText,
      @NonNull LinearLayout chartDataRangeLinearLayout) {
    this.rootView = rootView;
    this.chartDataRangeEditText = chartDataRangeEditText;
    this.chartDataRangeLinearLayout = chartDataRangeLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartDataRangeEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartDataRangeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; with attachToParent true it must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.chart_data_range_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartDataRangeEditBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id so it can be reported by name.
    int id;
    missingId: {
      id = R.id.chartDataRangeEditText;
      ExEditText chartDataRangeEditText = ViewBindings.findChildViewById(rootView, id);
      if (chartDataRangeEditText == null) {
        break missingId;
      }

      // No lookup is done for this field: the root itself is used, so it can never be reported as
      // missing, and the cast requires a LinearLayout root.
      LinearLayout chartDataRangeLinearLayout = (LinearLayout) rootView;

      return new ChartDataRangeEditBinding((LinearLayout) rootView, chartDataRangeEditText,
          chartDataRangeLinearLayout);
    }
    // Only chartDataRangeEditText can be named here, because it is the sole lookup that can break
    // out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
