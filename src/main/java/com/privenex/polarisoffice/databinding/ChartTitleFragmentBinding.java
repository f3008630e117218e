/*
 * Inflates or wraps the chart_title_fragment layout and holds its LinearLayout root with a
 * SwitchCompat and a ClearEditText. inflate passes the new root to bind. bind looks up
 * switchChartTitlePopUp, then title_more_edit, and returns a binding only if both exist. Otherwise
 * it throws a NullPointerException naming the first id it could not find.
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

public final class ChartTitleFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchChartTitlePopUp;

  @NonNull
  public final ClearEditText titleMoreEdit;

  private ChartTitleFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat switchChartTitlePopUp, @NonNull ClearEditText titleMoreEdit) {
    this.rootView = rootView;
    this.switchChartTitlePopUp = switchChartTitlePopUp;
    this.titleMoreEdit = titleMoreEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartTitleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartTitleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a true attachToParent adds the root with addView and so requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.chart_title_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartTitleFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id so it can be reported by name.
    int id;
    // id is set before each lookup, so if the switch is found but title_more_edit is not, the
    // message names title_more_edit.
    missingId: {
      id = R.id.switchChartTitlePopUp;
      SwitchCompat switchChartTitlePopUp = ViewBindings.findChildViewById(rootView, id);
      if (switchChartTitlePopUp == null) {
        break missingId;
      }

      id = R.id.title_more_edit;
      ClearEditText titleMoreEdit = ViewBindings.findChildViewById(rootView, id);
      if (titleMoreEdit == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ChartTitleFragmentBinding((LinearLayout) rootView, switchChartTitlePopUp,
          titleMoreEdit);
    }
    // Turns the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
