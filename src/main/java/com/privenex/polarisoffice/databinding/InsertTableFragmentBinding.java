/*
 * Binds the insert_table_fragment layout, whose ConstraintLayout root holds a WheelButton, an
 * InsertTableDrawView and a WheelButtonVertical. inflate creates the tree without attaching it,
 * optionally adds it to a parent, then calls bind. bind looks the three views up in a fixed order
 * and builds the binding only when all of them are present, throwing otherwise.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.common.widget.WheelButton;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.InsertTableDrawView;
import com.privenex.polarisoffice.common.WheelButtonVertical;

public final class InsertTableFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WheelButton insertTableCols;

  @NonNull
  public final InsertTableDrawView insertTableDrawView;

  @NonNull
  public final WheelButtonVertical insertTableRows;

  private InsertTableFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull WheelButton insertTableCols, @NonNull InsertTableDrawView insertTableDrawView,
      @NonNull WheelButtonVertical insertTableRows) {
    this.rootView = rootView;
    this.insertTableCols = insertTableCols;
    this.insertTableDrawView = insertTableDrawView;
    this.insertTableRows = insertTableRows;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InsertTableFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InsertTableFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, so the returned view is the inflated
    // root and not parent. A non-null parent only supplies layout params here.
    View root = inflater.inflate(R.layout.insert_table_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InsertTableFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // Lookup order is cols, then draw view, then rows. If several are missing, the exception names
    // the first in that order: a missing draw view and a missing rows view yield
    // insert_table_draw_view.
    missingId: {
      id = R.id.insert_table_cols;
      WheelButton insertTableCols = ViewBindings.findChildViewById(rootView, id);
      if (insertTableCols == null) {
        break missingId;
      }

      id = R.id.insert_table_draw_view;
      InsertTableDrawView insertTableDrawView = ViewBindings.findChildViewById(rootView, id);
      if (insertTableDrawView == null) {
        break missingId;
      }

      id = R.id.insert_table_rows;
      WheelButtonVertical insertTableRows = ViewBindings.findChildViewById(rootView, id);
      if (insertTableRows == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. A view of another type passed to
      // bind throws ClassCastException here, after all lookups have succeeded.
      return new InsertTableFragmentBinding((ConstraintLayout) rootView, insertTableCols,
          insertTableDrawView, insertTableRows);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
