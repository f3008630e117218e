/*
 * Holds direct references to the eight buttons of the sheet_outline_col_btns layout, whose root is
 * a LinearLayout. Both inflate overloads create the view tree and pass it to bind, and an existing
 * view can also go straight to bind. bind looks up each button by id and builds the holder through
 * the private constructor. The fields are final, so a holder stays tied to the view tree it was
 * bound to.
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

public final class SheetOutlineColBtnsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button colBtn1;

  @NonNull
  public final Button colBtn2;

  @NonNull
  public final Button colBtn3;

  @NonNull
  public final Button colBtn4;

  @NonNull
  public final Button colBtn5;

  @NonNull
  public final Button colBtn6;

  @NonNull
  public final Button colBtn7;

  @NonNull
  public final Button colBtn8;

  private SheetOutlineColBtnsBinding(@NonNull LinearLayout rootView, @NonNull Button colBtn1,
      @NonNull Button colBtn2, @NonNull Button colBtn3, @NonNull Button colBtn4,
      @NonNull Button colBtn5, @NonNull Button colBtn6, @NonNull Button colBtn7,
      @NonNull Button colBtn8) {
    this.rootView = rootView;
    this.colBtn1 = colBtn1;
    this.colBtn2 = colBtn2;
    this.colBtn3 = colBtn3;
    this.colBtn4 = colBtn4;
    this.colBtn5 = colBtn5;
    this.colBtn6 = colBtn6;
    this.colBtn7 = colBtn7;
    this.colBtn8 = colBtn8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetOutlineColBtnsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the root in the XML are not
    // resolved against any container, and the returned view is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetOutlineColBtnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is passed so the root's layout
    // parameters are built for it, and attaching is done by hand below. With attachToParent true,
    // parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.sheet_outline_col_btns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetOutlineColBtnsBinding bind(@NonNull View rootView) {
    // On a missing child, the block is left with id holding that child's id.
    int id;
    missingId: {
      // Buttons are checked in order one to eight, and the first one not found decides the error.
      // For example, with col_btn_3 absent, id still holds R.id.col_btn_3 and the message names
      // it.
      id = R.id.col_btn_1;
      Button colBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (colBtn1 == null) {
        break missingId;
      }

      id = R.id.col_btn_2;
      Button colBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (colBtn2 == null) {
        break missingId;
      }

      id = R.id.col_btn_3;
      Button colBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (colBtn3 == null) {
        break missingId;
      }

      id = R.id.col_btn_4;
      Button colBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (colBtn4 == null) {
        break missingId;
      }

      id = R.id.col_btn_5;
      Button colBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (colBtn5 == null) {
        break missingId;
      }

      id = R.id.col_btn_6;
      Button colBtn6 = ViewBindings.findChildViewById(rootView, id);
      if (colBtn6 == null) {
        break missingId;
      }

      id = R.id.col_btn_7;
      Button colBtn7 = ViewBindings.findChildViewById(rootView, id);
      if (colBtn7 == null) {
        break missingId;
      }

      id = R.id.col_btn_8;
      Button colBtn8 = ViewBindings.findChildViewById(rootView, id);
      if (colBtn8 == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the view given to bind is not a LinearLayout, even
      // when all eight buttons were found.
      return new SheetOutlineColBtnsBinding((LinearLayout) rootView, colBtn1, colBtn2, colBtn3,
          colBtn4, colBtn5, colBtn6, colBtn7, colBtn8);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
