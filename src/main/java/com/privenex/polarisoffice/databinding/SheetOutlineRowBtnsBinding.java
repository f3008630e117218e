/*
 * Gives typed access to the eight buttons of the sheet_outline_row_btns layout under a
 * LinearLayout root. Inflating through either inflate overload ends in bind, which finds row_btn_1
 * through row_btn_8 by id. Only when every button is present does bind create the holder through
 * the private constructor. The holder's fields are final and point into the one view tree that was
 * bound.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class SheetOutlineRowBtnsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button rowBtn1;

  @NonNull
  public final Button rowBtn2;

  @NonNull
  public final Button rowBtn3;

  @NonNull
  public final Button rowBtn4;

  @NonNull
  public final Button rowBtn5;

  @NonNull
  public final Button rowBtn6;

  @NonNull
  public final Button rowBtn7;

  @NonNull
  public final Button rowBtn8;

  private SheetOutlineRowBtnsBinding(@NonNull LinearLayout rootView, @NonNull Button rowBtn1,
      @NonNull Button rowBtn2, @NonNull Button rowBtn3, @NonNull Button rowBtn4,
      @NonNull Button rowBtn5, @NonNull Button rowBtn6, @NonNull Button rowBtn7,
      @NonNull Button rowBtn8) {
    this.rootView = rootView;
    this.rowBtn1 = rowBtn1;
    this.rowBtn2 = rowBtn2;
    this.rowBtn3 = rowBtn3;
    this.rowBtn4 = rowBtn4;
    this.rowBtn5 = rowBtn5;
    this.rowBtn6 = rowBtn6;
    this.rowBtn7 = rowBtn7;
    this.rowBtn8 = rowBtn8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetOutlineRowBtnsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout parameters are dropped, and the view is returned
    // without being added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetOutlineRowBtnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the view is added to parent afterwards when asked.
    // A true flag with a null parent therefore fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.sheet_outline_row_btns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetOutlineRowBtnsBinding bind(@NonNull View rootView) {
    // On a missing child, the block is left with id holding that child's id.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so when row_btn_6 is the first absent button,
      // the block is left with id equal to R.id.row_btn_6 and the message names that id.
      id = R.id.row_btn_1;
      Button rowBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (rowBtn1 == null) {
        break missingId;
      }

      id = R.id.row_btn_2;
      Button rowBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (rowBtn2 == null) {
        break missingId;
      }

      id = R.id.row_btn_3;
      Button rowBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (rowBtn3 == null) {
        break missingId;
      }

      id = R.id.row_btn_4;
      Button rowBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (rowBtn4 == null) {
        break missingId;
      }

      id = R.id.row_btn_5;
      Button rowBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (rowBtn5 == null) {
        break missingId;
      }

      id = R.id.row_btn_6;
      Button rowBtn6 = ViewBindings.findChildViewById(rootView, id);
      if (rowBtn6 == null) {
        break missingId;
      }

      id = R.id.row_btn_7;
      Button rowBtn7 = ViewBindings.findChildViewById(rootView, id);
      if (rowBtn7 == null) {
        break missingId;
      }

      id = R.id.row_btn_8;
      Button rowBtn8 = ViewBindings.findChildViewById(rootView, id);
      if (rowBtn8 == null) {
        break missingId;
      }

      // Reached only with all eight buttons non-null. The root cast rejects any bound view that is
      // not a LinearLayout with a ClassCastException.
      return new SheetOutlineRowBtnsBinding((LinearLayout) rootView, rowBtn1, rowBtn2, rowBtn3,
          rowBtn4, rowBtn5, rowBtn6, rowBtn7, rowBtn8);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
