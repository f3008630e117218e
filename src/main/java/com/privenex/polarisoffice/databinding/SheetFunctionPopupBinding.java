/*
 * Binds the sheet_function_popup layout. inflate builds the tree from the layout resource, and
 * bind collects a recycler view and five image buttons by id, storing them with the LinearLayout
 * root in final fields. Unlike the main-list binding in this package, no toolbar is looked up, so
 * only six child views are required. The first id that can't be found stops bind and is named in a
 * NullPointerException.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class SheetFunctionPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView functionRecyclerView;

  @NonNull
  public final ImageButton sheetFunctionButtonAvg;

  @NonNull
  public final ImageButton sheetFunctionButtonCount;

  @NonNull
  public final ImageButton sheetFunctionButtonMax;

  @NonNull
  public final ImageButton sheetFunctionButtonMin;

  @NonNull
  public final ImageButton sheetFunctionButtonSum;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private SheetFunctionPopupBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView functionRecyclerView, @NonNull ImageButton sheetFunctionButtonAvg,
      @NonNull ImageButton sheetFunctionButtonCount, @NonNull ImageButton sheetFunctionButtonMax,
      @NonNull ImageButton sheetFunctionButtonMin, @NonNull ImageButton sheetFunctionButtonSum) {
    this.rootView = rootView;
    this.functionRecyclerView = functionRecyclerView;
    this.sheetFunctionButtonAvg = sheetFunctionButtonAvg;
    this.sheetFunctionButtonCount = sheetFunctionButtonCount;
    this.sheetFunctionButtonMax = sheetFunctionButtonMax;
    this.sheetFunctionButtonMin = sheetFunctionButtonMin;
    this.sheetFunctionButtonSum = sheetFunctionButtonSum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetFunctionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root gets no layout params from a container and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetFunctionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. A true flag is handled by addView, so bind
    // receives the layout's own root rather than the parent the inflater would return on attach.
    View root = inflater.inflate(R.layout.sheet_function_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetFunctionPopupBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first, so a break leaves id naming the absent view. For example,
    // if sheet_function_button_count is absent, the avg lookup has passed and the block ends with
    // id set to R.id.sheet_function_button_count.
    missingId: {
      id = R.id.function_recycler_view;
      RecyclerView functionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (functionRecyclerView == null) {
        break missingId;
      }

      id = R.id.sheet_function_button_avg;
      ImageButton sheetFunctionButtonAvg = ViewBindings.findChildViewById(rootView, id);
      if (sheetFunctionButtonAvg == null) {
        break missingId;
      }

      id = R.id.sheet_function_button_count;
      ImageButton sheetFunctionButtonCount = ViewBindings.findChildViewById(rootView, id);
      if (sheetFunctionButtonCount == null) {
        break missingId;
      }

      id = R.id.sheet_function_button_max;
      ImageButton sheetFunctionButtonMax = ViewBindings.findChildViewById(rootView, id);
      if (sheetFunctionButtonMax == null) {
        break missingId;
      }

      id = R.id.sheet_function_button_min;
      ImageButton sheetFunctionButtonMin = ViewBindings.findChildViewById(rootView, id);
      if (sheetFunctionButtonMin == null) {
        break missingId;
      }

      id = R.id.sheet_function_button_sum;
      ImageButton sheetFunctionButtonSum = ViewBindings.findChildViewById(rootView, id);
      if (sheetFunctionButtonSum == null) {
        break missingId;
      }

      // The popup layout's root must be a LinearLayout; any other root type throws
      // ClassCastException here instead of returning a binding.
      return new SheetFunctionPopupBinding((LinearLayout) rootView, functionRecyclerView,
          sheetFunctionButtonAvg, sheetFunctionButtonCount, sheetFunctionButtonMax,
          sheetFunctionButtonMin, sheetFunctionButtonSum);
    }
    // Converts the numeric id into its resource name so the message names the view, not a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
