/*
 * Binds the sheet_function_list layout, a LinearLayout with an empty text, a RecyclerView list, a
 * toolbar include and a ClearEditText search field. Both inflate overloads pass the root to bind,
 * which resolves the four children in order. The toolbar is wrapped in TitleToolbarBinding before
 * the search field is looked up. The first missing id ends the chain and is named in a
 * NullPointerException.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ClearEditText;

public final class SheetFunctionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final RecyclerView functionListView;

  /**
   * Nested binding rather than a view; the toolbar's children live in it.
   */
  @NonNull
  public final TitleToolbarBinding mainToolbarLayout;

  @NonNull
  public final ClearEditText searchFunctionEditText;

  private SheetFunctionListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyTextView, @NonNull RecyclerView functionListView,
      @NonNull TitleToolbarBinding mainToolbarLayout,
      @NonNull ClearEditText searchFunctionEditText) {
    this.rootView = rootView;
    this.emptyTextView = emptyTextView;
    this.functionListView = functionListView;
    this.mainToolbarLayout = mainToolbarLayout;
    this.searchFunctionEditText = searchFunctionEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetFunctionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetFunctionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the inflated root and takes layout params from parent; addView below
    // attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.sheet_function_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetFunctionListBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Order is emptyTextView, functionListView, main_toolbar_layout, searchFunctionEditText.
      // With the list and search field both absent, functionListView is reported.
      id = R.id.emptyTextView;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.functionListView;
      RecyclerView functionListView = ViewBindings.findChildViewById(rootView, id);
      if (functionListView == null) {
        break missingId;
      }

      id = R.id.main_toolbar_layout;
      View mainToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarLayout == null) {
        break missingId;
      }
      // The toolbar is bound in the middle of the chain, so an exception from
      // TitleToolbarBinding.bind escapes uncaught before searchFunctionEditText is ever checked.
      TitleToolbarBinding binding_mainToolbarLayout = TitleToolbarBinding.bind(mainToolbarLayout);

      id = R.id.searchFunctionEditText;
      // The view with this id must be a ClearEditText; another type fails the assignment with
      // ClassCastException.
      ClearEditText searchFunctionEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchFunctionEditText == null) {
        break missingId;
      }

      return new SheetFunctionListBinding((LinearLayout) rootView, emptyTextView, functionListView,
          binding_mainToolbarLayout, searchFunctionEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
