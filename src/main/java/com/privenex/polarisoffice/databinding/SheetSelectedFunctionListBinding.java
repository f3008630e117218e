/*
 * Holds the three children of the sheet_selected_function_list layout under a LinearLayout root: a
 * TextView, a RecyclerView and an ExEditText. Both inflate overloads end in bind. bind finds each
 * child by id and only then builds the holder, whose fields are final.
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
import com.privenex.polarisoffice.common.ExEditText;

public final class SheetSelectedFunctionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final RecyclerView functionListView;

  @NonNull
  public final ExEditText searchFunctionEditText;

  private SheetSelectedFunctionListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyTextView, @NonNull RecyclerView functionListView,
      @NonNull ExEditText searchFunctionEditText) {
    this.rootView = rootView;
    this.emptyTextView = emptyTextView;
    this.functionListView = functionListView;
    this.searchFunctionEditText = searchFunctionEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetSelectedFunctionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetSelectedFunctionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not delegated to the inflater; the view is added to parent afterwards. A true
    // flag with a null parent therefore throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.sheet_selected_function_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetSelectedFunctionListBinding bind(@NonNull View rootView) {
    // On a missing child, the block is left with id holding that child's id.
    int id;
    missingId: {
      // Lookups run in the order emptyTextView, functionListView, searchFunctionEditText. If the
      // list is absent, the error names functionListView even when the search field is missing
      // too.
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

      id = R.id.searchFunctionEditText;
      // The lookup result is cast to ExEditText at this assignment. A view of another class
      // carrying this id fails with a ClassCastException, not with the missing-view message.
      ExEditText searchFunctionEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchFunctionEditText == null) {
        break missingId;
      }

      // The root cast requires the view given to bind to be a LinearLayout.
      return new SheetSelectedFunctionListBinding((LinearLayout) rootView, emptyTextView,
          functionListView, searchFunctionEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
