/*
 * Inflates or wraps the chart_data_fragment layout and holds its LinearLayout root with a
 * TableLayout, a ClearEditText and a ScrollView2 child. inflate passes the new root to bind. bind
 * looks the three children up in order and returns a binding only when all are present, otherwise
 * it throws a NullPointerException naming the first id that was not found.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ClearEditText;
import com.privenex.polarisoffice.common.ScrollView2;

public final class ChartDataFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableLayout TableGrid;

  @NonNull
  public final ClearEditText editText1;

  @NonNull
  public final ScrollView2 scrollChartView;

  private ChartDataFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TableLayout TableGrid, @NonNull ClearEditText editText1,
      @NonNull ScrollView2 scrollChartView) {
    this.rootView = rootView;
    this.TableGrid = TableGrid;
    this.editText1 = editText1;
    this.scrollChartView = scrollChartView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartDataFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, producing a detached root without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartDataFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding with addView keeps one code path; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.chart_data_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartDataFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id so it can be reported by name.
    int id;
    // Lookup order is TableGrid, editText1, scrollChartView, and id always holds the one being
    // tried. If TableGrid is found but editText1 is missing, the message names editText1 and
    // scrollChartView is never searched.
    missingId: {
      id = R.id.TableGrid;
      TableLayout TableGrid = ViewBindings.findChildViewById(rootView, id);
      if (TableGrid == null) {
        break missingId;
      }

      id = R.id.editText1;
      ClearEditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.scrollChartView;
      ScrollView2 scrollChartView = ViewBindings.findChildViewById(rootView, id);
      if (scrollChartView == null) {
        break missingId;
      }

      // Needs the root to be a LinearLayout; otherwise the cast throws before any binding is made.
      return new ChartDataFragmentBinding((LinearLayout) rootView, TableGrid, editText1,
          scrollChartView);
    }
    // Only a break reaches here, so id is always the id of a view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
