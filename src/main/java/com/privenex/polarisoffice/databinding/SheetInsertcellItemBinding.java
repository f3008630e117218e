/*
 * Binds the sheet_insertcell_item layout, whose ConstraintLayout root holds one required TextView.
 * inflate builds the tree from the layout resource, and bind finds txt_sheet_insertcells by id and
 * stores it with the root.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class SheetInsertcellItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtSheetInsertcells;

  private SheetInsertcellItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtSheetInsertcells) {
    this.rootView = rootView;
    this.txtSheetInsertcells = txtSheetInsertcells;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetInsertcellItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetInsertcellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as the layout's own root; with
    // attachToParent true, addView attaches it afterwards.
    View root = inflater.inflate(R.layout.sheet_insertcell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetInsertcellItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a null TextView breaks out with id set to R.id.txt_sheet_insertcells,
    // which the exception message then names.
    missingId: {
      id = R.id.txt_sheet_insertcells;
      TextView txtSheetInsertcells = ViewBindings.findChildViewById(rootView, id);
      if (txtSheetInsertcells == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SheetInsertcellItemBinding((ConstraintLayout) rootView, txtSheetInsertcells);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
