/*
 * Binds the sheet_function_main_list layout to typed fields. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up a recycler view, a title toolbar and
 * five image buttons by id and keeps them with the LinearLayout root. Lookups run in a fixed
 * order, so the first absent view ends the search and its id goes into the exception. All fields
 * are final and set once in the private constructor, so each instance stays tied to one inflated
 * tree.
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

public final class SheetFunctionMainListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView functionRecyclerView;

  @NonNull
  public final TitleToolbarBinding mainToolbarLayout;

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

  private SheetFunctionMainListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView functionRecyclerView, @NonNull TitleToolbarBinding mainToolbarLayout,
      @NonNull ImageButton sheetFunctionButtonAvg, @NonNull ImageButton sheetFunctionButtonCount,
      @NonNull ImageButton sheetFunctionButtonMax, @NonNull ImageButton sheetFunctionButtonMin,
      @NonNull ImageButton sheetFunctionButtonSum) {
    this.rootView = rootView;
    this.functionRecyclerView = functionRecyclerView;
    this.mainToolbarLayout = mainToolbarLayout;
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
  public static SheetFunctionMainListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root without layout params from a container and detached
    // until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetFunctionMainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params while the inflater
    // still returns the layout's own root rather than the parent; attaching is done by addView
    // below.
    View root = inflater.inflate(R.layout.sheet_function_main_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetFunctionMainListBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that was not found;
    // reaching the return means all seven views exist.
    missingId: {
      id = R.id.function_recycler_view;
      RecyclerView functionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (functionRecyclerView == null) {
        break missingId;
      }

      id = R.id.main_toolbar_layout;
      View mainToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarLayout == null) {
        break missingId;
      }
      TitleToolbarBinding binding_mainToolbarLayout = TitleToolbarBinding.bind(mainToolbarLayout);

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

      return new SheetFunctionMainListBinding((LinearLayout) rootView, functionRecyclerView,
          binding_mainToolbarLayout, sheetFunctionButtonAvg, sheetFunctionButtonCount,
          sheetFunctionButtonMax, sheetFunctionButtonMin, sheetFunctionButtonSum);
    }
    // getResourceName turns the int id into its package:type/name text, so an absent
    // sheet_function_button_max yields a message ending in id/sheet_function_button_max.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
