/*
 * Inflates or wraps the chart_other_axis_option_fragment layout, whose root is a ScrollView rather
 * than a LinearLayout. The binding holds two WheelButtons, two LinearLayout sections and four
 * SwitchCompat toggles. inflate routes every path through bind. bind resolves all eight children
 * in a fixed order and returns a binding only when each is found, otherwise it throws a
 * NullPointerException with the first missing view's resource name.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.common.widget.WheelButton;
import com.privenex.polarisoffice.R;

public final class ChartOtherAxisOptionFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final WheelButton btnchartxlabelslope;

  @NonNull
  public final WheelButton btnchartylabelslope;

  @NonNull
  public final LinearLayout chartAxisMainLineForm;

  @NonNull
  public final LinearLayout layoutXAxisLabel;

  @NonNull
  public final SwitchCompat switchAxisLabel;

  @NonNull
  public final SwitchCompat switchAxisLine;

  @NonNull
  public final SwitchCompat switchAxisMajorTick;

  @NonNull
  public final SwitchCompat switchAxisYLog;

  private ChartOtherAxisOptionFragmentBinding(@NonNull ScrollView rootView,
      @NonNull WheelButton btnchartxlabelslope, @NonNull WheelButton btnchartylabelslope,
      @NonNull LinearLayout chartAxisMainLineForm, @NonNull LinearLayout layoutXAxisLabel,
      @NonNull SwitchCompat switchAxisLabel, @NonNull SwitchCompat switchAxisLine,
      @NonNull SwitchCompat switchAxisMajorTick, @NonNull SwitchCompat switchAxisYLog) {
    this.rootView = rootView;
    this.btnchartxlabelslope = btnchartxlabelslope;
    this.btnchartylabelslope = btnchartylabelslope;
    this.chartAxisMainLineForm = chartAxisMainLineForm;
    this.layoutXAxisLabel = layoutXAxisLabel;
    this.switchAxisLabel = switchAxisLabel;
    this.switchAxisLine = switchAxisLine;
    this.switchAxisMajorTick = switchAxisMajorTick;
    this.switchAxisYLog = switchAxisYLog;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartOtherAxisOptionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartOtherAxisOptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so layout params still come from parent. Attachment happens via
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.chart_other_axis_option_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartOtherAxisOptionFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id so it can be reported by name.
    int id;
    // The eight lookups run in field order and each sets id first. For example, if the first seven
    // are found but switchAxisYLog is not, seven searches succeed, the break fires on the eighth,
    // and the message names switchAxisYLog.
    missingId: {
      id = R.id.btnchartxlabelslope;
      WheelButton btnchartxlabelslope = ViewBindings.findChildViewById(rootView, id);
      if (btnchartxlabelslope == null) {
        break missingId;
      }

      id = R.id.btnchartylabelslope;
      WheelButton btnchartylabelslope = ViewBindings.findChildViewById(rootView, id);
      if (btnchartylabelslope == null) {
        break missingId;
      }

      id = R.id.chartAxisMainLineForm;
      LinearLayout chartAxisMainLineForm = ViewBindings.findChildViewById(rootView, id);
      if (chartAxisMainLineForm == null) {
        break missingId;
      }

      id = R.id.layout_x_axis_label;
      LinearLayout layoutXAxisLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutXAxisLabel == null) {
        break missingId;
      }

      id = R.id.switchAxisLabel;
      SwitchCompat switchAxisLabel = ViewBindings.findChildViewById(rootView, id);
      if (switchAxisLabel == null) {
        break missingId;
      }

      id = R.id.switchAxisLine;
      SwitchCompat switchAxisLine = ViewBindings.findChildViewById(rootView, id);
      if (switchAxisLine == null) {
        break missingId;
      }

      id = R.id.switchAxisMajorTick;
      SwitchCompat switchAxisMajorTick = ViewBindings.findChildViewById(rootView, id);
      if (switchAxisMajorTick == null) {
        break missingId;
      }

      id = R.id.switchAxisYLog;
      SwitchCompat switchAxisYLog = ViewBindings.findChildViewById(rootView, id);
      if (switchAxisYLog == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView. A LinearLayout or other root gives
      // a ClassCastException after every lookup has already succeeded.
      return new ChartOtherAxisOptionFragmentBinding((ScrollView) rootView, btnchartxlabelslope,
          btnchartylabelslope, chartAxisMainLineForm, layoutXAxisLabel, switchAxisLabel,
          switchAxisLine, switchAxisMajorTick, switchAxisYLog);
    }
    // Only a break reaches this line, so id always refers to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
